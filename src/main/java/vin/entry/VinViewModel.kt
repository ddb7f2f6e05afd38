/*
 * Backs a VIN entry screen through data binding. Each text change emits a validity flag on
 * vinValidSubject. A stored metadata exception drives the error text, visibility and tint, and
 * setMetadataException notifies bound views to re-read them. Binding adapters set the input
 * filters and the error colour. The optional listener and fragment manager run a context callback
 * before focusing and show the VIN location dialog.
 */
package vin.entry

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import androidx.fragment.app.FragmentManager
import app.brand.CodeAlphabet
import app.brand.TitleCaseHelper
import app.brand2.getMetadataExceptionMessage
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException
import com.mini.driversguide.usa.R
import io.reactivex.rxjava3.subjects.PublishSubject

class VinViewModel(
    private val context: Context,
    private val listener: ContextListener?,
    private val fragmentManager: FragmentManager?
) : BaseObservable() {
    val vinValidSubject: PublishSubject<Boolean> = PublishSubject.create()

    @set:Bindable
    var vin: String = ""

    private var metadataException: MetadataException? = null

    @get:Bindable
    val errorMessage: String
        get() = metadataException?.let { exception ->
            getMetadataExceptionMessage(context, exception)
        }.orEmpty()

    @get:Bindable
    val errorVisibility: Int
        get() = if (hasError) View.VISIBLE else View.GONE

    @get:Bindable
    val errorAlpha: Float
        get() = if (vin.length > 0) 0.4f else 0f

    /**
     * JvmName makes the getter hasError() rather than getHasError(); true only when an exception
     * is stored and its error is non-null.
     */
    @get:Bindable @get:JvmName("hasError")
    val hasError: Boolean
        get() = metadataException?.error != null

    /**
     * 16 characters give false and 17 give true; with the 17-character length filter on, only a
     * full-length, non-blank entry is valid.
     */
    fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        vinValidSubject.onNext(!TitleCaseHelper.isNullOrBlank(sequence.toString()) && sequence.length >= 17)
        // Generated data binding property id
        notifyPropertyChanged(91)
    }

    /**
     * Passing null clears the error, so the message becomes empty and visibility GONE once views
     * re-read.
     */
    fun setMetadataException(metadataException: MetadataException?) {
        this.metadataException = metadataException
        // Generated data binding property ids
        notifyPropertyChanged(164)
        notifyPropertyChanged(46)
        notifyPropertyChanged(45)
    }

    /**
     * Without a fragment manager the dialog is created but never shown.
     */
    fun showLocationDialog() {
        VinLocationDialogFragment.newInstance().apply {
            this@VinViewModel.fragmentManager?.let { show(it, "vin_location") }
        }
    }

    /**
     * Here apply(context) resolves to the listener's own method because the argument is a Context,
     * not a lambda; a null listener skips it, and focus is requested either way.
     */
    fun focusVinInput(editText: View) {
        listener?.apply {
            apply(context)
        }
        editText.requestFocus()
    }

    /**
     * Removes only the first character not in the code alphabet, then stops: "AB#C#" becomes
     * "ABC#". The break is needed because after a removal the text is shorter than
     * numberOfCharacters, so the loop would skip the shifted character and could index past the
     * end.
     */
    fun stripInvalidCharacters(editable: Editable) {
        val numberOfCharacters = editable.length
        var index = 0
        while (index < numberOfCharacters) {
            val character = editable[index].toString()
            if (!CodeAlphabet.codeAlphabet().contains(character)) {
                editable.replace(index, index + 1, "")
                break
            }
            index += 1
        }
    }

    companion object {
        @BindingAdapter("hasVinFilters")
        @JvmStatic
        fun setHasVinFilters(editText: EditText, hasVinFilters: Boolean) {
            if (hasVinFilters) {
                editText.filters = arrayOf(InputFilter.LengthFilter(17), InputFilter.AllCaps())
            }
        }

        @BindingAdapter("vinError")
        @JvmStatic
        fun setVinError(editText: EditText, vinError: Boolean) {
            if (vinError) {
                ViewCompat.setBackgroundTintList(editText, androidx.core.content.ContextCompat.getColorStateList(editText.context, R.color.red))
            } else {
                ViewCompat.setBackgroundTintList(editText, androidx.core.content.ContextCompat.getColorStateList(editText.context, R.color.color_background_vin_character_edit_text))
            }
        }
    }
}
