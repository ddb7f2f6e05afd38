/*
 * Returns each picture search entry unchanged, as the same instance, for steps that need an
 * identity mapping.
 */
package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object PictureSearchEntryIdentity : (PictureSearchEntry) -> PictureSearchEntry {

    override fun invoke(entry: PictureSearchEntry): PictureSearchEntry {
        return entry
    }
}
