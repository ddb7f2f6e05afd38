/*
 * Defines metadata-parsing analytics events under the metadata parsing flag. Each event's name is
 * "parsing.metadata." followed by a suffix chosen for its subclass. Subclasses that carry a model
 * put it into their own property map from their init blocks; the singleton objects leave their map
 * empty.
 */
package app.analytics

import app.analytics2.EventField
import app.analytics2.LoggingFlag

sealed class MetadataParsingEvent : AnalyticsEvent {
    override val category: LoggingFlag = LoggingFlag.MetadataParsingLogging

    override val properties = hashMapOf<String, Any?>()

    /**
     * The when covers every sealed subclass; VinValid, for example, becomes
     * "parsing.metadata.vinIsValid".
     */
    override val eventName: String get() = "parsing.metadata." + when (this) {
        is VinAvailable -> "dgIsAvailableForVin"
        VinUnavailable -> "dgIsUnavailableForVin"
        is InvalidBrand -> "invalidBrandString"
        VinInvalid -> "vinIsInvalid"
        is VinValid -> "vinIsValid"
    }


    class VinAvailable(val model: String) : MetadataParsingEvent() {
        init {
            properties.put(EventField.Model.key, model)
        }
    }


    /**
     * As a singleton, this object shares one property map across every report of it.
     */
    object VinUnavailable : MetadataParsingEvent()


    class InvalidBrand protected constructor() : MetadataParsingEvent() {
        var brand: String? = null
            private set

        init {
            // brand is never assigned, so the entry is stored with a null value
            properties.put(EventField.BadBrand.key, brand)
        }
    }


    object VinInvalid : MetadataParsingEvent()


    class VinValid(val model: String) : MetadataParsingEvent() {
        init {
            properties.put(EventField.Model.key, model)
        }
    }

}
