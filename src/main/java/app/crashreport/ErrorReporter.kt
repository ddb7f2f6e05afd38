/*
 * Builds a map of crash details from a throwable and dispatches it on the event bus as an
 * unidentified error event. When an error code is given, it rewrites the message first. Metadata
 * parse failures also carry the parser error and sanitized XML.
 */
package app.crashreport

import app.analytics.EventBus
import app.analytics.sanitizeMetadata
import app.analytics.UnidentifiedErrorEvent
import app.brand.ErrorCode
import com.sysalio.driversguidecore.model.parser.metadata.MetadataException
import pa.StackTraceFormatter
import java.util.HashMap

object ErrorReporter {
    fun report(throwable: Throwable, errorCode: ErrorCode?) {
        var message = throwable.message

        if (errorCode != null)
            message = errorCode.withErrorCode(message)

        val data = HashMap<String, Any?>()

        data["ClassName"] = throwable.javaClass.toString()
        data["message"] = message ?: ""
        data["cause"] = throwable.cause ?: ""

        if(throwable is MetadataException) {
            data["error"] = "Metadata parsing failed with error: ${throwable.error}"
        }

        data["stackTrace"] = StackTraceFormatter.format(throwable)

        if (throwable is MetadataException) {
            val xmlSanitized = throwable.xml?.let { sanitizeMetadata(it) }
            // The XML is capped at 1024 characters, and missing XML gets a fixed placeholder
            // instead.
            data["xml"] = (xmlSanitized ?: "no metadata xml available").take(1024)
        }

        EventBus.dispatch(UnidentifiedErrorEvent(data))
    }
}
