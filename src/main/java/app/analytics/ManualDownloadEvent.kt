/*
 * Defines the analytics events for manual downloads, all logged under the manual logging flag.
 * Each event's name is "manual." followed by a suffix chosen for its subclass. Each instance has
 * its own mutable property map, which subclass init blocks fill with their constructor fields. The
 * four download-lifecycle classes report the correlation id field through keys; the two singleton
 * objects do not override keys.
 */
package app.analytics

import app.analytics2.EventField
import app.analytics2.LoggingFlag
import java.util.Date

sealed class ManualDownloadEvent : AnalyticsEvent {
    override val category: LoggingFlag = LoggingFlag.ManualLogging

    /**
     * Subclass init blocks write into this map. The superclass initialises it before any subclass
     * init runs, so those puts always find a ready map.
     */
    override val properties = hashMapOf<String, Any?>()

    /**
     * The when covers every sealed subclass, so a new subclass will not compile until it gets a
     * suffix here; for example, DownloadFailed yields "manual.manualDownloadFailed".
     */
    override val eventName: String get() = "manual." + when (this) {
        DemoVehicleDownload -> "downloadDemoVehicle"
        VehicleDownload -> "downloadVehicle"
        is DownloadCancelled -> "manualDownloadCancelled"
        is DownloadFailed -> "manualDownloadFailed"
        is DownloadFinished -> "manualDownloadFinished"
        is DownloadStarted -> "manualDownloadStarted"
    }


    /**
     * As a singleton, this object shares one property map across every report of it.
     */
    object DemoVehicleDownload : ManualDownloadEvent()

    object VehicleDownload : ManualDownloadEvent()


    class DownloadCancelled(private val elapsedSeconds: Double) : ManualDownloadEvent() {
        private val corrIds = listOf(EventField.CorrId)

        override val keys: List<EventField> get() = corrIds
    }


    class DownloadFailed(
        private val elapsedMillis: Long,
        val timeStamp: String,
        val statusCode: String
    ) : ManualDownloadEvent() {
        private val corrIds = listOf(EventField.CorrId)

        override val keys: List<EventField> get() = corrIds

        init {
            properties.put(EventField.HttpStatusCode.key, statusCode)
            properties.put(EventField.Timestamp.key, timeStamp)
        }
    }


    class DownloadFinished(
        val description: String?,
        val durationMillis: Long
    ) : ManualDownloadEvent() {
        private val corrIds = listOf(EventField.CorrId)

        override val keys: List<EventField> get() = corrIds

        init {
            // A null description is stored as an empty string, so the property entry is never
            // null.
            properties.put(EventField.Description.key, description ?: "")
            properties.put(EventField.Duration.key, durationMillis)
        }
    }


    class DownloadStarted(val model: String, val lastUpdate: Date) : ManualDownloadEvent() {
        private val corrIds = listOf(EventField.CorrId)

        init {
            properties.put(EventField.Model.key, model)
            properties.put(EventField.LastUpdate.key, lastUpdate)
        }

        override val keys: List<EventField> get() = corrIds
    }

}
