/*
 * Error handler for the subscription that deletes the active manual's files; it passes the
 * throwable to Logger.exception with a fixed message.
 */
package com.sysalio.driversguide.ui.common.subentry

import logging.Logger

internal object DeleteAnimationsErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.exception(p1, "Failed to delete animations")
    }
}
