/*
 * Reduces each group of index entries that share a String key to one entry and re-emits it as an
 * Observable. A group with a single entry passes that entry through, and an empty group emits
 * nothing.
 */
package account

import com.sysalio.driversguidecore.model.data.IndexEntry
import io.reactivex.rxjava3.observables.GroupedObservable
import io.reactivex.rxjava3.core.ObservableSource

internal object IndexEntryReducer : (GroupedObservable<String, IndexEntry>) -> ObservableSource<out IndexEntry> {

    override fun invoke(stringIndexEntryGroupedObservable: GroupedObservable<String, IndexEntry>): ObservableSource<out IndexEntry> {
        return stringIndexEntryGroupedObservable
            .reduce { indexEntry, indexEntry2 ->
                pickEqualIndexEntry(indexEntry, indexEntry2)
            }
            .toObservable()
    }

    /**
     * Returns the earlier entry only when the two are equal by equals, and otherwise the later
     * one. For distinct X and Y the result is Y, so each group ends up as its last element or an
     * earlier copy equal to it.
     */
    private fun pickEqualIndexEntry(indexEntry: IndexEntry, indexEntry2: IndexEntry): IndexEntry {
        if(indexEntry == indexEntry2) {
            return indexEntry
        }

        return indexEntry2
    }
}
