/*
 * Reads the VIN of a manual; the result can be null.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual

internal object ManualVinSelector : (Manual) -> String? {
    override fun invoke(obj: Manual): String? = obj.vin
}
