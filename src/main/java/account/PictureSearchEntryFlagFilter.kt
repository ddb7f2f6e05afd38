/*
 * Keeps only the picture search entries whose isRearView flag is true and drops all others.
 */
package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object PictureSearchEntryFlagFilter : (PictureSearchEntry) -> Boolean {

    override fun invoke(entry: PictureSearchEntry): Boolean {
        return entry.isRearView
    }
}
