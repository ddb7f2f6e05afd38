package app.brand

import config.AppConfig
import com.sysalio.driversguidecore.model.data.Brand

/**
 * Callback URL for the current brand.
 */
fun callbackScheme(): String = when (AppConfig.brand) {
    // Every brand other than BMW gets the mini scheme.
    Brand.BMW -> {
        "bmwdriversguide://callback"
    }
    else -> {
        "minidriversguide://callback"
    }
}
