package account

import com.sysalio.driversguidecore.model.data.IndexEntry
import r9.g_2
import r9.h_2

/**
 * Hands the whole list to g_2.S; an empty list passes unchanged.
 */
internal object IndexEntryListToObservable : (List<IndexEntry>) -> h_2<out IndexEntry> {

    override fun invoke(list: List<IndexEntry>): h_2<out IndexEntry> {
        return g_2.S(list)
    }
}
