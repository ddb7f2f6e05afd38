package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import r9.g_2
import r9.h_2

/**
 * Hands the whole list to g_2.S; an empty list passes unchanged.
 */
internal object PictureSearchListToObservable : (List<PictureSearchEntry>) -> h_2<out PictureSearchEntry> {

    override fun invoke(list: List<PictureSearchEntry>): h_2<out PictureSearchEntry> {
        return g_2.S(list)
    }
}
