/*
 * Keeps picture entries whose target source contains "gfxindex", matched case-sensitively. An
 * entry with a null target source is rejected.
 */
package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object GfxIndexPictureFilter : (PictureSearchEntry) -> Boolean {

    override fun invoke(pictureSearchEntry: PictureSearchEntry): Boolean {
        return pictureSearchEntry.targetSource?.contains("gfxindex") ?: false
    }
}
