/*
 * Represents navigation into a manual section or use of a quick link, under the content navigation
 * logging category. Names are "navigation." plus a suffix per subtype. The properties getter fills
 * a per-instance map according to the subtype and then returns that same map.
 */
package app.analytics

import app.analytics2.EventField.Category
import app.analytics2.EventField.Content
import app.analytics2.EventField.Title
import app.analytics2.LoggingFlag

sealed class ContentNavigationEvent : AnalyticsEvent {

    override val category: LoggingFlag
        get() = LoggingFlag.ContentNavigationLogging

    private val eventProperties = HashMap<String, Any?>()

    override val eventName: String
        get() = "navigation." + when (this) {
            is ContentNavigatedEvent -> "content"
            is QuicklinkUsageEvent -> "quicklinkUsage"
        }

    override val properties: HashMap<String, Any?>
        get() {
            // The when is a statement, so put's return value is discarded. A ContentNavigatedEvent
            // stores the section's display label, for example QuickReference gives "Quick
            // Reference", and a null section or null quick link fields are stored as empty
            // strings.
            when (this) {
                is ContentNavigatedEvent -> eventProperties.put(Content.key, section?.label ?: "")
                is QuicklinkUsageEvent -> eventProperties.apply {
                    put(Category.key, quicklinkCategory ?: "")
                    put(Title.key, title ?: "")
                }
            }
            return eventProperties
        }

    class ContentNavigatedEvent(val section: ManualSection?) : ContentNavigationEvent()

    class QuicklinkUsageEvent(val quicklinkCategory: String?, val title: String?) : ContentNavigationEvent()

}
