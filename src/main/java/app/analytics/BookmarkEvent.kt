/*
 * Represents bookmark creation and deletion under the bookmark logging category, named
 * "bookmark.created" or "bookmark.deleted". Both subtypes write their bookmark name, or an empty
 * string when it is null, under the Name key into a per-instance map on each read of properties.
 */
package app.analytics

import app.analytics2.EventField.Name
import app.analytics2.LoggingFlag

sealed class BookmarkEvent : AnalyticsEvent {

    override val category: LoggingFlag
        get() = LoggingFlag.BookmarkLogging

    private val eventProperties = HashMap<String, Any?>()

    override val eventName: String
        get() = "bookmark." + when (this) {
            is BookmarkCreatedEvent -> "created"
            is BookmarkDeletedEvent -> "deleted"
        }

    override val properties: HashMap<String, Any?>
        get() = when (this) {
            is BookmarkCreatedEvent -> eventProperties.apply { put(Name.key, name ?: "") }
            is BookmarkDeletedEvent -> eventProperties.apply { put(Name.key, name ?: "") }
        }

    class BookmarkCreatedEvent(val name: String?) : BookmarkEvent()

    class BookmarkDeletedEvent(val name: String?) : BookmarkEvent()

}
