/*
 * Keeps only the manual entries whose index equals the target index given at construction.
 */
package account

import com.sysalio.driversguidecore.model.data.ManualEntry

internal class ManualEntryIndexFilter(
    private val targetIndex: Int
) : (ManualEntry) -> Boolean {

    override fun invoke(manualEntry: ManualEntry): Boolean {
        return manualEntry.index == targetIndex
    }
}
