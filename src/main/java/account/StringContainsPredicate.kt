package account

internal class StringContainsPredicate(private val searchText: String) : (String?) -> Boolean {
    override fun invoke(s: String?): Boolean {
        // Null counts as empty, so null matches only an empty search text.
        return (s ?: "").contains(searchText)
    }
}
