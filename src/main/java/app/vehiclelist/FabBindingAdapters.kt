/*
 * Registers a data-binding adapter that sets a FloatingActionButton's background tint from a color
 * integer through the backgroundColor attribute.
 */
package app.vehiclelist

import android.content.res.ColorStateList

import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter

import com.google.android.material.floatingactionbutton.FloatingActionButton

object FabBindingAdapters {
    @JvmStatic
    @BindingAdapter("backgroundColor")
    fun bindBackgroundColor(fab: FloatingActionButton, @ColorInt color: Int) {
        // A single-color ColorStateList applies the same tint in every state.
        fab.backgroundTintList = ColorStateList.valueOf(color)
    }
}
