/*
 * Returns the manual's picture search entries and gives null when either the manual or its list is
 * null, unlike ManualPicturesSelector.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object ManualPicturesOrNullSelector : (Manual?) -> List<PictureSearchEntry>? {

    override fun invoke(manual: Manual?): List<PictureSearchEntry>? {
        return manual?.pictureSearchEntries
    }
}
