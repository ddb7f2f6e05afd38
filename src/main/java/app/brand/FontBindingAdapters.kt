/*
 * Lets data-binding layouts set a TextView's font through a fontPath attribute, which is applied
 * by Calligraphy.
 */
package app.brand

import android.widget.TextView
import androidx.databinding.BindingAdapter
import io.github.inflationx.calligraphy3.CalligraphyUtils

object FontBindingAdapters {
  @JvmStatic
  @BindingAdapter("fontPath")
  fun setFont(textView: TextView, fontPath: String?) {
    CalligraphyUtils.applyFontToTextView(textView.context, textView, fontPath)
  }
}
