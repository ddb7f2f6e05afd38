package app.analytics

import app.analytics2.LoggingFlag

sealed class MigrationEvent : AnalyticsEvent {
    /**
     * This shares the ManualLogging category with manual download events.
     */
    override fun getCategory(): LoggingFlag = LoggingFlag.ManualLogging

    override val properties = hashMapOf<String, Any>()

    override fun getEventName() = "migration." + when (this) {
        is Cosy360ImageMigration -> "cosy360ImageMetadata"
    }


    class Cosy360ImageMigration : MigrationEvent()
}
