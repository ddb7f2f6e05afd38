/*
 * Error handler for the picture-search availability subscription; it passes the throwable to
 * Logger.exception with a fixed message.
 */
package com.sysalio.driversguide.ui.common.subentry

import logging.Logger

internal object SearchAvailabilityErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.exception(p1, "Error setting search by illustration availability")
    }
}
