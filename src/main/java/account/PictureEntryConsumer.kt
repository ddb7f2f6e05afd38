/*
 * Accepts a picture search entry and does nothing with it.
 */
package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object PictureEntryConsumer : (PictureSearchEntry) -> Unit {
    override fun invoke(element: PictureSearchEntry) = Unit
}
