/*
 * Matches a picture entry whose targetSource ends with the search text, case-sensitively; a null
 * targetSource never matches.
 */
package account

import com.sysalio.driversguidecore.model.data.PictureSearchEntry

internal class PictureEntryNameMatcher(private val searchText: String) : (PictureSearchEntry) -> Boolean {
    override fun invoke(pictureSearchEntry: PictureSearchEntry): Boolean {
        val name = pictureSearchEntry.targetSource ?: return false
        return name.endsWith(searchText)
    }
}
