/*
 * Accepts every picture search entry, so any filter using it keeps all entries.
 */
package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal object AlwaysTruePredicate : (PictureSearchEntry) -> Boolean {

    override fun invoke(entry: PictureSearchEntry): Boolean {
        return true
    }
}
