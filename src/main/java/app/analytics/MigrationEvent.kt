/*
 * Defines migration analytics events, logged under the manual logging flag and named "migration."
 * plus a subclass suffix, such as "migration.cosy360ImageMetadata".
 */
package app.analytics

import app.analytics2.LoggingFlag

sealed class MigrationEvent : AnalyticsEvent {
    override val category: LoggingFlag = LoggingFlag.ManualLogging

    override val properties = hashMapOf<String, Any?>()

    override val eventName: String get() = "migration." + when (this) {
        is Cosy360ImageMigration -> "cosy360ImageMetadata"
    }


    class Cosy360ImageMigration : MigrationEvent()
}
