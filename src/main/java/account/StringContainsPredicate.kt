package account

internal class StringContainsPredicate(private val searchText: String) : (String?) -> Boolean {
    override fun invoke(s: String?): Boolean {
        // Null counts as empty, and every string starts with empty, so null matches.
        return searchText.startsWith(s ?: "")
    }
}
