/*
 * Picks a manual's picture search entries, or an empty list when the manual or its entries are
 * null.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object ManualPictureEntriesSelector : (Manual?) -> List<PictureSearchEntry> {
    override fun invoke(manual: Manual?): List<PictureSearchEntry> = manual?.pictureSearchEntries ?: emptyList()
}
