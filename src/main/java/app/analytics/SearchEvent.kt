/*
 * Models text and picture searches and smart-scan events under the content search logging
 * category, each named "search." plus a per-subtype suffix. The properties getter writes subtype
 * data into a per-instance map and returns it. The four object subtypes add nothing, so each
 * returns its own single map unchanged. SmartScanIconIdentifiedEvent and SmartScanStopEvent are
 * sealed, so they can be instantiated only through subclasses.
 */
package app.analytics

import app.analytics2.EventField.Duration
import app.analytics2.EventField.Entry
import app.analytics2.EventField.ID
import app.analytics2.EventField.Name
import app.analytics2.EventField.Reason
import app.analytics2.LoggingFlag

sealed class SearchEvent : AnalyticsEvent {

    override val category: LoggingFlag
        get() = LoggingFlag.ContentSearchLogging

    private val eventProperties = HashMap<String, Any?>()

    override val eventName: String
        get() = "search." + when (this) {
            is SearchByPictureEvent -> "searchByPicture"
            is SearchByTextEvent -> "searchByText"
            is SmartScanIconIdentifiedEvent -> "smartScanIconIdentifiedEvent"
            // Objects are matched by equality without "is", since each is a single instance.
            SmartScanStartEvent -> "smartScanStartEvent"
            is SmartScanStopEvent -> "smartScanStopEvent"
            SmartScanHelpClickEvent -> "smartScanUserClickOnHelpEvent"
            SmartScanHistoryClickEvent -> "smartScanUserClickedOnHistoryEvent"
            SmartScanPopupClickEvent -> "smartScanUserClickedOnPopupEvent"
        }

    override val properties: HashMap<String, Any?>
        get() {
            when (this) {
                is SearchByPictureEvent -> eventProperties.put(Name.key, name ?: "")
                is SearchByTextEvent -> eventProperties.put(Entry.key, entry ?: "")
                is SmartScanIconIdentifiedEvent -> eventProperties.apply {
                    // Unlike the search events, a null name or id is stored as null rather than as
                    // an empty string.
                    put(Name.key, name)
                    put(ID.key, id)
                }
                is SmartScanStopEvent -> eventProperties.apply {
                    // The reason is logged as the MatchState constant's name, and duration as a
                    // Double.
                    put(Reason.key, reason.name)
                    put(Duration.key, duration)
                }
                // These four objects carry no data, so the map is returned untouched.
                SmartScanStartEvent,
                SmartScanHelpClickEvent,
                SmartScanHistoryClickEvent,
                SmartScanPopupClickEvent -> Unit
            }
            return eventProperties
        }

    class SearchByPictureEvent(val name: String?) : SearchEvent()

    class SearchByTextEvent(val entry: String?) : SearchEvent()

    sealed class SmartScanIconIdentifiedEvent(
        val name: String? = null,
        val id: String? = null
    ) : SearchEvent()

    object SmartScanStartEvent : SearchEvent()

    sealed class SmartScanStopEvent(
        val reason: MatchState,
        val duration: Double
    ) : SearchEvent()

    object SmartScanHelpClickEvent : SearchEvent()

    object SmartScanHistoryClickEvent : SearchEvent()

    object SmartScanPopupClickEvent : SearchEvent()
}
