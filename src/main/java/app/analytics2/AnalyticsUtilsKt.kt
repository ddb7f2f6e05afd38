/*
 * Extensions on Countly that read remote-config logging flags with per-flag defaults and switch
 * remote-config consent on or off. The file also counts vehicles whose VIN has exactly seven
 * characters.
 */
package app.analytics2

import com.sysalio.driversguidecore.model.api.account.Vehicle
import ly.count.android.sdk.Countly

fun Countly.isConfigEnabled(configKey: LoggingFlag): Boolean {
    if (!isInitialized) return false
    // When the value is missing or is not a Boolean, the flag's isEnabledByDefault is used.
    return (remoteConfig().getValueForKey(configKey.key) as? Boolean) ?: configKey.isEnabledByDefault
}

fun Countly.setRemoteConfigEnabled(isEnabled: Boolean) {
    if (!isInitialized) return
    if (isEnabled) {
        consent().checkAllConsent()
        consent().giveConsent(arrayOf("remote-config"))
    } else {
        consent().removeConsentAll()
    }
}

fun Collection<Vehicle>.countSevenDigitVins() =
        filter { it.vin?.length == 7 }.size
