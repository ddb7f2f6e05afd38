/*
 * Models animation download, deletion and playback events as a sealed hierarchy under the
 * animation logging category. Each name is "animation." plus a suffix chosen by subtype.
 * Properties are written on each read from the subtype's constructor values into a map the
 * instance holds. Repeated reads rewrite the same keys and return the same map object.
 */
package app.analytics

import app.analytics2.EventField.Description
import app.analytics2.EventField.Duration
import app.analytics2.EventField.LastUpdate
import app.analytics2.EventField.Model
import app.analytics2.EventField.Name
import app.analytics2.EventField.PlaybackPercentage
import app.analytics2.LoggingFlag
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime

sealed class AnimationEvent : AnalyticsEvent {

    override val category: LoggingFlag
        get() = LoggingFlag.AnimationLogging

    /**
     * Per-instance map returned by properties for every subtype except the two confirmation
     * objects, whose getter builds a new map instead.
     */
    private val eventProperties = HashMap<String, Any?>()

    /**
     * The detailed and the plain download confirmation share the name
     * "animation.downloadConfirmed", so only the presence of properties tells them apart.
     */
    override val eventName: String
        get() = "animation." + when (this) {
            is DownloadConfirmedDetailsEvent, DownloadConfirmedEvent -> "downloadConfirmed"
            DeleteConfirmedEvent -> "deleteConfirmed"
            is DownloadFailedEvent -> "downloadFailed"
            is DownloadFinishedEvent -> "downloadFinished"
            is PlaybackStartedEvent -> "playbackStarted"
            is PlaybackEndedEvent -> "playbackEnded"
        }

    override val properties: HashMap<String, Any?>
        get() = when (this) {
            // Confirmation events always report a fresh, empty map
            DeleteConfirmedEvent, DownloadConfirmedEvent -> HashMap()
            is DownloadConfirmedDetailsEvent -> eventProperties.apply {
                // A new formatter is built on every read, using the device's default locale with a
                // four-digit year, two-digit month and two-digit day.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // A null lastUpdate is logged as an empty string rather than left out, as are a
                // null model and description below.
                val lastUpdateDate = lastUpdate?.let { dateFormat.format(it.toDate()) } ?: ""
                put(LastUpdate.key, lastUpdateDate)
                put(Model.key, model ?: "")
                put(Description.key, description ?: "")
            }
            is DownloadFailedEvent -> eventProperties.apply { put(Duration.key, duration) }
            is DownloadFinishedEvent -> eventProperties.apply { put(Duration.key, duration) }
            is PlaybackStartedEvent -> eventProperties.apply { put(Name.key, name ?: "") }
            is PlaybackEndedEvent -> eventProperties.apply {
                put(Name.key, name ?: "")
                // A null percentage becomes an empty string, so this key may hold either a Double
                // or a String.
                put(PlaybackPercentage.key, playbackPercentage ?: "")
            }
            else -> eventProperties
        }

    object DownloadConfirmedEvent : AnimationEvent()
    object DeleteConfirmedEvent : AnimationEvent()
    class DownloadConfirmedDetailsEvent(
        val lastUpdate: DateTime?,
        val model: String?,
        val description: String?
    ) : AnimationEvent()
    class DownloadFailedEvent(val duration: Double) : AnimationEvent()
    class DownloadFinishedEvent(val duration: Double) : AnimationEvent()
    class PlaybackStartedEvent(val name: String?) : AnimationEvent()
    class PlaybackEndedEvent(val name: String?, val playbackPercentage: Double?) : AnimationEvent()
}
