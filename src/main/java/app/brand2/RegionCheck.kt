/*
 * Reports whether the device's default-locale country, mapped through Country.fromCountryCode, is
 * in the supported country list.
 */
package app.brand2

import app.brand.Country
import java.util.Locale

class RegionCheck {
    companion object {
        fun isInSupportedRegion(): Boolean {
            val locale = Locale.getDefault()
            val country = locale.country
            return Country.fromCountryCode(country).let { it.isSupportedCountry() }
        }
    }
}
