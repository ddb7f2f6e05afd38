/*
 * Keeps index entries where the regex finds a match anywhere in the lowercased title, name or
 * description.
 */
package account

import com.sysalio.driversguidecore.model.data.IndexEntry
import java.util.Locale
import java.util.regex.Pattern

internal class IndexEntryPatternFilter(
    private val pattern: Pattern
) : (IndexEntry) -> Boolean {

    override fun invoke(indexEntry: IndexEntry): Boolean {
        // Null fields become empty strings, so the matcher always gets input. Because the fields
        // are lowercased, uppercase letters in the pattern match only if the pattern itself
        // ignores case.
        val title = indexEntry.title?.lowercase(Locale.getDefault()) ?: ""
        val name = indexEntry.name?.lowercase(Locale.getDefault()) ?: ""
        val description = indexEntry.description?.lowercase(Locale.getDefault()) ?: ""

        return pattern.matcher(title).find()
                || pattern.matcher(name).find()
                || pattern.matcher(description).find()
    }
}
