/*
 * Adapts an index entry to a list item and sorts by the entry's own key instead of its title.
 */
package com.sysalio.driversguidecore.model.data

class IndexItem(val indexEntry: IndexEntry) : ListItem {
    override fun getTitle(): String? {
        return indexEntry.title
    }

    override fun getSubtitle(): String? {
        return indexEntry.subtitle
    }

    override fun getSortKey(): String? = indexEntry.sortKey
}
