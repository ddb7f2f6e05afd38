/*
 * Holds a toggle row's label id and the functions that read and write its state. The entry stores
 * no switch state itself, so every isOn call goes through the getter.
 */
package app.imprint

import android.content.Context

class SwitchEntry(
    private val resId: Int,
    private val mSwitchGetter: (Context) -> Boolean,
    private val mSwitchSetter: (Boolean, Context) -> Unit
) : ImprintEntryBase() {

    override val type: ImprintViewType
        get() = ImprintViewType.SWITCH_TYPE

    fun getLabel(context: Context): String? {
        return if (resId == 0) null else context.resources.getString(resId)
    }

    fun isOn(context: Context): Boolean {
        return mSwitchGetter(context)
    }

    fun setOn(isOn: Boolean, context: Context) {
        mSwitchSetter(isOn, context)
    }
}
