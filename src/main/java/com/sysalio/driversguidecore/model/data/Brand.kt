/*
 * Brands carry a code, display name and file suffix. fromCode matches codes ignoring case, so
 * "bmwi" gives BMWi, and it returns null for null or unknown codes.
 */
package com.sysalio.driversguidecore.model.data

enum class Brand(val code: String, val displayName: String, val suffix: String) {
    BMW("BMW", "BMW", "_bmw"),
    BMWi("BMWI", "BMWi", "_bmw_i"),
    BMWM("BMWM", "BMWM", "_bmw_m"),
    MINI("MINI", "MINI", "_mini");

    companion object {
        fun fromCode(code: String?): Brand? {
            for (brand in values()) {
                if (brand.code.equals(code, ignoreCase = true)) {
                    return brand
                }
            }
            return null
        }
    }
}
