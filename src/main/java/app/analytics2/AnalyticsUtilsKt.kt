package app.analytics2

import com.sysalio.driversguidecore.model.api.account.Vehicle
import xd.f_2

fun f_2.isConfigEnabled(configKey: LoggingFlag): Boolean {
    if (!v()) return false
    // A missing or non-Boolean value for the key falls back to the flag's default.
    return (H().c(configKey.key) as? Boolean) ?: configKey.isEnabledByDefault
}

fun f_2.setRemoteConfigEnabled(isEnabled: Boolean) {
    if (!v()) return
    if (isEnabled) {
        e().c()
        e().a(arrayOf("remote-config"))
    } else {
        e().b()
    }
}

/**
 * Null VINs are not counted.
 */
fun Collection<Vehicle>.countSevenDigitVins() =
        filter { it.vin?.length == 7 }.size
