/*
 * Process-wide fan-out: each dispatched event goes to every registered logger, in registration
 * order.
 */
package app.analytics

import app.analytics2.EventLogger

object EventBus {

    private var vendors = ArrayList<EventLogger>()

    fun addVendor(vendor: EventLogger) {
        vendors.add(vendor)
    }

    fun dispatch(event: AnalyticsEvent) {
        vendors.forEach { it.log(event) }
    }
}
