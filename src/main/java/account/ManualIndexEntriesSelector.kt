/*
 * Returns the manual's index entries, or an empty list when the manual or its index list is null.
 */
package account

import com.sysalio.driversguidecore.model.data.IndexEntry
import com.sysalio.driversguidecore.model.data.Manual

internal object ManualIndexEntriesSelector : (Manual?) -> List<IndexEntry> {

    override fun invoke(manual: Manual?): List<IndexEntry> {
        return manual?.indexes ?: emptyList()
    }
}
