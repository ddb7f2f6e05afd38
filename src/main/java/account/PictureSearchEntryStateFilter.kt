/*
 * Keeps only the picture search entries whose isPanoramicView flag is true and drops the rest.
 */
package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object PictureSearchEntryStateFilter : (PictureSearchEntry) -> Boolean {

    override fun invoke(obj: PictureSearchEntry): Boolean {
        return obj.isPanoramicView
    }
}
