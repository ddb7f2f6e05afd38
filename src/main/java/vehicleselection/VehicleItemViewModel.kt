/*
 * Exposes one manual's VIN, model name and preview image to a list-item layout through data
 * binding. Each bindable field depends on the private manual field, so one setManual call notifies
 * all three and the binding re-reads their get methods. The image field reads its padding from
 * integer resources on every read and asks the manual for a cosy image request.
 */
package vehicleselection

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.sysalio.driversguidecore.model.data.Manual
import com.mini.driversguide.usa.R
import com.squareup.picasso.RequestCreator
import app.manual2.getCosyImage

class VehicleItemViewModel(context: Context) : BaseObservable() {
    private val manualField = ObservableField<Manual>()

    @Bindable
    val vinField: ObservableField<String> = object : ObservableField<String>(manualField) {
        override fun get(): String? = manualField.get()?.vin
    }

    @Bindable
    val modelNameField: ObservableField<String> = object : ObservableField<String>(manualField) {
        // Before a manual is set, model is null and Kotlin's toString on null gives the text
        // "null".
        override fun get(): String = manualField.get()?.model.toString()
    }

    @Bindable
    val imageField: ObservableField<RequestCreator> = ImageUrlField(context, this, manualField)

    fun setManual(manual: Manual) {
        manualField.set(manual)
    }

    private class ImageUrlField(private val context: Context, private val viewModel: VehicleItemViewModel, vararg observables: Observable) : ObservableField<RequestCreator>(*observables) {
        override fun get(): RequestCreator? {
            val paddingX = context.resources?.getInteger(R.integer.cosy_image_horizontal_padding) ?: 0
            val paddingY = context.resources?.getInteger(R.integer.cosy_image_vertical_padding) ?: 0
            return viewModel.manualField.get()?.getCosyImage(context, paddingX, paddingY)
        }
    }
}
