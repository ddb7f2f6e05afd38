/*
 * Keeps manuals whose vin equals the target manual's vin, which is read again on every call.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual

internal class SameManualFilter(
    private val target: Manual
) : (Manual) -> Boolean {

    override fun invoke(manual: Manual): Boolean {
        return manual.vin == target.vin
    }
}
