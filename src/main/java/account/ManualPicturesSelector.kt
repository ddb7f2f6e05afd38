/*
 * Returns the manual's picture search entries, or an empty list when the manual or its list is
 * null, so callers never receive null.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object ManualPicturesSelector : (Manual?) -> List<PictureSearchEntry> {

    override fun invoke(manual: Manual?): List<PictureSearchEntry> {
        return manual?.pictureSearchEntries ?: emptyList()
    }
}
