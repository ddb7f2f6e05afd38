package account

import com.sysalio.driversguidecore.model.data.IndexEntry
import ja.a_2
import r9.h_2

internal object IndexEntryReducer : (a_2<String, IndexEntry>) -> h_2<out IndexEntry> {

    override fun invoke(stringIndexEntryGroupedObservable: a_2<String, IndexEntry>): h_2<out IndexEntry> {
        return stringIndexEntryGroupedObservable
            .e0 { indexEntry, indexEntry2 ->
                pickEqualIndexEntry(indexEntry, indexEntry2)
            }
            .q()
    }

    /**
     * Returns the first index entry when both are equal, otherwise the second.
     */
    private fun pickEqualIndexEntry(indexEntry: IndexEntry, indexEntry2: IndexEntry): IndexEntry {
        if(indexEntry == indexEntry2) {
            return indexEntry
        }

        return indexEntry2
    }
}
