/*
 * Keeps only manuals whose vin equals the key given at construction.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual

internal class ManualKeyFilter(
    private val key: String
) : (Manual) -> Boolean {

    override fun invoke(manual: Manual): Boolean {
        return manual.vin == key
    }
}
