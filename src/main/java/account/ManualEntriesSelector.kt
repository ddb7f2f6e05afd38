/*
 * Returns the manual's entries, or an empty list when the manual or its entry list is null.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualEntry

internal object ManualEntriesSelector : (Manual?) -> List<ManualEntry> {

    override fun invoke(manual: Manual?): List<ManualEntry> {
        return manual?.manualEntries ?: emptyList()
    }
}
