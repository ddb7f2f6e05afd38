/*
 * Maps a model code to a color type id, depending on the configured brand.
 */
package app.brand

import config.AppConfig
import com.sysalio.driversguidecore.model.data.Brand
import resources.ColorResources

object CodeModelMapper {

    @JvmStatic
    fun resolveModelType(codeModel: String): Int = when(AppConfig.brand) {
        // MINI always yields 0, whatever the code is.
        Brand.MINI -> 0
        else -> if (codeModel.contains("G12")) {
            ColorResources.Companion.typeG12
        } else {
            ColorResources.Companion.typeDefault
        }
    }

}
