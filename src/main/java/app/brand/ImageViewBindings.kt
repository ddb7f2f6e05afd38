/*
 * Databinding adapters that set an ImageView's drawable resource and tint it through a color
 * filter; "tint" accepts either a color int or a ColorStateList.
 */
package app.brand

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.databinding.BindingAdapter

object ImageViewBindings {

    // Set image resource from databinding
    @JvmStatic
    @BindingAdapter("android:src")
    fun bindImageSrc(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }

    // Apply tint from databinding
    @JvmStatic
    @BindingAdapter("tint")
    fun bindTintColor(imageView: ImageView, color: Int) {
        imageView.setColorFilter(color)
    }

    @JvmStatic
    @BindingAdapter("tint")
    fun bindTintStateList(imageView: ImageView, colorStateList: ColorStateList) {
        // Only the list's default color is applied, so colors for other view states are not
        // followed.
        imageView.setColorFilter(colorStateList.defaultColor)
    }
}
