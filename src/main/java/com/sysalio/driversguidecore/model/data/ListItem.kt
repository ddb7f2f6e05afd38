package com.sysalio.driversguidecore.model.data

/**
 * Unifies access to toc entries fields without knowing exactly which type of entry is used.
 */
interface ListItem {
    /**
     * Both values may be null, so callers must handle missing text.
     */
    fun getTitle(): String?
    fun getSubtitle(): String?

    /** What search results are ordered by; the title unless the item has its own key. */
    fun getSortKey(): String? = getTitle()
}
