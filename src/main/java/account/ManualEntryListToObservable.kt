package account

import com.sysalio.driversguidecore.model.data.ManualEntry
import r9.g_2
import r9.h_2

/**
 * Hands the whole list to g_2.S; an empty list passes unchanged.
 */
internal object ManualEntryListToObservable : (List<ManualEntry>) -> h_2<out ManualEntry> {

    override fun invoke(list: List<ManualEntry>): h_2<out ManualEntry> {
        return g_2.S(list)
    }
}
