/*
 * Maps an index entry to its name, which may be null.
 */
package account

import com.sysalio.driversguidecore.model.data.IndexEntry

internal object IndexEntryNameSelector : (IndexEntry) -> String? {

    override fun invoke(obj: IndexEntry): String? {
        return obj.name
    }
}
