/*
 * Data binding adapters that make a FloatingActionMenu's icon and its two-way "open" attribute
 * bindable. Setting "open" opens or closes the menu without animation, and isOpened is read back
 * for the inverse side. The toggle adapter notifies the binding after each toggle, so the bound
 * value follows the user's taps.
 */
package app.brand2

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import com.github.clans.fab.FloatingActionMenu

/**
 * Registers isOpened as the getter data binding reads for "open".
 */
@InverseBindingMethods(
    InverseBindingMethod(
        type = FloatingActionMenu::class,
        attribute = "open",
        method = "isOpened"
    )
)
object FloatingActionMenuBindings
{
    @BindingAdapter("icon")
    @JvmStatic
    fun setMenuIcon(floatingActionMenu: FloatingActionMenu, icon: Int)
    {
        floatingActionMenu.menuIconView.setImageResource(icon)
    }

    @BindingAdapter("open")
    @JvmStatic
    fun setMenuOpen(floatingActionMenu: FloatingActionMenu, open: Boolean)
    {
        if (open)
        {
            floatingActionMenu.open(false)
        }
        else
        {
            floatingActionMenu.close(false)
        }
    }

    @InverseBindingAdapter(attribute = "open")
    @JvmStatic
    fun isMenuOpen(floatingActionMenu: FloatingActionMenu): Boolean
    {
        return floatingActionMenu.isOpened()
    }

    @BindingAdapter(value = ["onOpenedChange", "openAttrChanged"], requireAll = false)
    @JvmStatic
    fun setOnMenuToggle(
        floatingActionMenu: FloatingActionMenu,
        toggleListener: FloatingActionMenu.OnMenuToggleListener?,
        inverseBindingListener: InverseBindingListener?
    )
    {
        // Without an inverse listener, the caller's listener (possibly null) is installed
        // directly; otherwise a wrapper feeds both listeners.
        val finalListener = when
        {
            inverseBindingListener == null -> toggleListener
            else ->
                FloatingActionMenu.OnMenuToggleListener { isOpen -> notifyMenuToggle( toggleListener, inverseBindingListener, isOpen) }
        }
        floatingActionMenu.setOnMenuToggleListener(finalListener)
    }

    @JvmStatic
    private fun notifyMenuToggle( eventListener: FloatingActionMenu.OnMenuToggleListener?, inverseBindingListener: InverseBindingListener, isOpen: Boolean)
    {
        // The event listener runs before onChange, so the binding reads isOpened after the caller
        // has reacted.
        eventListener?.onMenuToggle(isOpen)
        inverseBindingListener.onChange()
    }
}
