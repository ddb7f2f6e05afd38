/*
 * Keeps an analytics opt-out flag in private shared preferences and sends user properties to
 * Countly. The properties are a migration flag, the brand and model of a viewed manual plus any
 * caller parameters, and the count of seven-digit VINs. Each Countly write sets user data and then
 * calls save.
 */
package app.analytics2

import android.content.Context
import config.AppConfig
import com.sysalio.driversguidecore.model.api.account.Vehicle
import com.sysalio.driversguidecore.model.data.Manual
import ly.count.android.sdk.Countly

object Analytics {

    @JvmStatic
    fun getOptedOut(context: Context): Boolean {
        // Uses the same file and key that setOptedOut writes, so a flag that was never stored
        // reads as false, meaning not opted out.
        val sharedPrefs = context.getSharedPreferences("COUNTLY PREFS", Context.MODE_PRIVATE)
        return sharedPrefs.getBoolean("OPTED OUT", false)
    }

    @JvmStatic
    fun recordMigrationFlag(isComplete: Boolean) {
        // Returns without recording anything when Countly is not initialized.
        if (!Countly.sharedInstance().isInitialized) return
        // The Boolean is sent as the string "true" or "false".
        Countly.userData.setUserData(mapOf(
                AnalyticsKey.HasMigratedCosy360ImageMetadata.key to isComplete.toString()
        ))
        Countly.userData.save()
    }

    @JvmStatic
    fun setOptedOut(context: Context, optedOut: Boolean) {
        with(context.getSharedPreferences("COUNTLY PREFS", Context.MODE_PRIVATE).edit()) {
            putBoolean("OPTED OUT", optedOut)
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // following getOptedOut in the same process already sees the new value.
            apply()
        }
    }

    @JvmStatic
    fun recordManualView(
            context: Context,
            manual: Manual?,
            params: Map<String, String>?
    ) {
        if (!Countly.sharedInstance().isInitialized) return
        val segmentation = mutableMapOf<String, String>()

        // Brand and model are set before params are copied in, so a caller entry keyed "brand" or
        // "activeModel" overwrites them.
        segmentation[AnalyticsKey.Brand.key] = AppConfig.get().brand.code
        // A null manual gives an empty model string, not an absent key.
        segmentation[AnalyticsKey.ActiveModel.key] =
                manual?.getModelName(context) ?: ""

        params?.run {
            forEach {
                segmentation[it.key] = it.value
            }
        }
        Countly.userData.setUserData(segmentation)
        Countly.userData.save()
    }

    /**
     * Holds the last count sent, for this process only. It starts null, and a count is never null,
     * so the first call always sends.
     */
    private var lastVinCount: Int? = null

    fun updateVehicleCount(vehicles: Collection<Vehicle>) {
        val vinCount = vehicles.countSevenDigitVins()
        // For example, VINs "1234567" and "AB" give 1. If the count is still 1 on the next call,
        // nothing is sent.
        if (vinCount != lastVinCount) {
            lastVinCount = vinCount
            Countly.userData.setUserData(mapOf(
                    Pair(AnalyticsKey.SevenDigitVINCount.key, vinCount.toString())
            ))
            Countly.userData.save()
        }
    }
}
