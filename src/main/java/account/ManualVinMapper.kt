/*
 * Maps a manual to its VIN, which may be null.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual

internal object ManualVinMapper : (Manual) -> String? {
    override fun invoke(obj: Manual): String? = obj.vin
}
