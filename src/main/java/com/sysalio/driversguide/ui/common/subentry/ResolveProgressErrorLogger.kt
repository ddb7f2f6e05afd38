/*
 * Error handler for the subscription to the list view model's loading stream; it logs the
 * throwable with a fixed message.
 */
package com.sysalio.driversguide.ui.common.subentry

import logging.Logger

internal object ResolveProgressErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.exception(p1, "Error setting intent resolution state")
    }
}
