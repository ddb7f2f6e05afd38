/*
 * Accepts a picture search entry and performs no action with it.
 */
package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object PictureSearchEntryConsumer : (PictureSearchEntry) -> Unit {

    override fun invoke(entry: PictureSearchEntry) {
    }
}
