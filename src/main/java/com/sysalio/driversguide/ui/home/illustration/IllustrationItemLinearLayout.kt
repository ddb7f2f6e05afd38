/*
 * Row container that reports every pressed-state change to a listener, so a bound row can react as
 * the platform presses and releases it.
 */
package com.sysalio.driversguide.ui.home.illustration

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

/**
 * Lets layouts set the listener through an onPressed binding attribute, which is routed to
 * setOnPressedListener.
 */
@BindingMethods(BindingMethod(
    type = IllustrationItemLinearLayout::class,
    attribute = "onPressed",
    method = "setOnPressedListener"
))
class IllustrationItemLinearLayout(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private var onPressedListener: OnPressedListener? = null

    fun setOnPressedListener(listener: OnPressedListener?) {
        onPressedListener = listener
    }

    override fun setPressed(newPressed: Boolean) {
        super.setPressed(newPressed)
        onPressedListener?.onPressedChanged(newPressed)
    }

    interface OnPressedListener {
        fun onPressedChanged(pressed: Boolean)
    }
}
