/*
 * Maps a Brand to a light drawable resource id, either the vehicle-list logo or the main logo. Any
 * brand without a case gets -1, so callers must check for it before using the value as a resource
 * id.
 */
package app.subentry

import com.sysalio.driversguidecore.model.data.Brand
import com.mini.driversguide.usa.R

object BrandLogoResources {
    fun getVehicleLogoRes(fromBrand: Brand) =
        when (fromBrand) {
            Brand.BMW -> R.drawable.ic_logo_vehicles_bmw_light
            Brand.BMWM -> R.drawable.ic_logo_vehicles_bmw_m_light
            Brand.BMWi -> R.drawable.ic_logo_vehicles_bmw_i_light
            Brand.MINI -> R.drawable.ic_logo_vehicles_mini_light
            else -> -1
        }

    fun getMainLogoRes(fromBrand: Brand) =
        when (fromBrand) {
            Brand.BMW -> R.drawable.ic_logo_main_bmw_light
            Brand.BMWM -> R.drawable.ic_logo_main_bmw_m_light
            Brand.BMWi -> R.drawable.ic_logo_main_bmw_i_light
            Brand.MINI -> R.drawable.ic_logo_main_mini_light
            else -> -1
        }
}
