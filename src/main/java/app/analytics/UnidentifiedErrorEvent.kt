/*
 * Wraps an arbitrary error payload as an analytics event under the unidentified error flag, using
 * the caller's map itself as the properties.
 */
package app.analytics

import app.analytics2.LoggingFlag

class UnidentifiedErrorEvent(
    override val eventName: String,
    private val data: HashMap<String, Any?>,
    private val level: LogLevel,
) : AnalyticsEvent {
    override val category: LoggingFlag = LoggingFlag.UnidentifiedErrorLogging

    override val properties: HashMap<String, Any?> = data

    /**
     * Defaults the name to "Unidentified Error" and the level to ERROR.
     */
    constructor(data: HashMap<String, Any?>) : this("Unidentified Error", data, LogLevel.ERROR)
}
