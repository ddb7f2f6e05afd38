/*
 * Keeps manuals whose vin appears in the given keys, so an empty key list rejects every manual.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual

internal class ManualKeyInListFilter(
    private val keys: List<String>
) : (Manual) -> Boolean {

    override fun invoke(manual: Manual): Boolean {
        return manual.vin in keys
    }
}
