/*
 * Keeps index entries whose title, name or description equals the whole query, ignoring case.
 */
package account

import com.sysalio.driversguidecore.model.data.IndexEntry
import java.util.Locale

internal class IndexEntryTextMatch(
    private val query: String
) : (IndexEntry) -> Boolean {

    override fun invoke(indexEntry: IndexEntry): Boolean {
        val title = indexEntry.title?.lowercase(Locale.getDefault())
        val name = indexEntry.name?.lowercase(Locale.getDefault())
        val description = indexEntry.description?.lowercase(Locale.getDefault())

        // A null field yields false here, because the nullable equals matches null only against
        // null and the query is non-null. Lowercasing beforehand does not change the result.
        return title.equals(query, ignoreCase = true)
                || name.equals(query, ignoreCase = true)
                || description.equals(query, ignoreCase = true)
    }
}
