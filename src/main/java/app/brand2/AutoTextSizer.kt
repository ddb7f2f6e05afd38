/*
 * Keeps an EditText's text shrunk to fit its width. attachAutoResize registers layout and text
 * listeners that run one shared resize step. computeFittingTextSize starts from a maximum
 * dimension and steps down one pixel at a time until the measured text bounds fit. An empty field
 * goes back to the size it had when attached.
 */
package app.brand2

import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import com.mini.driversguide.usa.R

fun attachAutoResize(field: EditText) {
    // Captured once at attach time, so clearing the field restores the pre-attach size, not the
    // last shrunk one.
    val originalTextSize = field.textSize

    val resizer: (EditText) -> Unit = { editText ->
        if (editText.text.isNotEmpty()) {
            val newSize = computeFittingTextSize(editText, editText.editableText)
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
        } else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize)
        }
    }

    // Re-running on layout matters because measuredWidth is only meaningful after layout, and a
    // width change can make the current size wrong.
    field.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        resizer(field)
    }

    field.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            resizer(field)
        }

        override fun afterTextChanged(editable: Editable) {}
    })
}

fun computeFittingTextSize(editText: EditText,  text: CharSequence): Float {
    val paint = Paint()
    val bounds = Rect()
    // Example: start and end padding of 16 px each plus the 15 px margin leaves 400 − 47 = 353 px
    // of a 400 px wide field.
    val horizontalPadding = editText.paddingStart + editText.paddingEnd + 15 // padding plus a fixed 15 px margin
    val measuredWidth = editText.measuredWidth - horizontalPadding // Text widget width after padding cut.
    val letterSpacing = editText.letterSpacing

    // Each call restarts from the maximum size, so text that gets shorter can grow back.
    var textSize = editText.context.resources.getDimensionPixelSize(R.dimen.view_vin_entry_max_text_size).toFloat()
    val textSizeForBounds = text.toString()
    paint.setTypeface(editText.typeface)
    paint.textSize = textSize
    paint.letterSpacing = letterSpacing
    paint.getTextBounds(textSizeForBounds, 0, textSizeForBounds.length, bounds)
    // The loop stops at 0; if even a size of 1 px is too wide, the function returns 0.
    while (textSize > 0f && bounds.width() > measuredWidth) {
        paint.textSize = --textSize
        paint.getTextBounds(textSizeForBounds, 0, textSizeForBounds.length, bounds)
    }
    return textSize
}
