/*
 * Error handler for the fragment's download-menu refresh subscription; it passes the throwable to
 * Logger.exception with a fixed message.
 */
package com.sysalio.driversguide.ui.common.subentry

import logging.Logger

internal object DownloadMenuErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.exception(p1, "Failed to update download menu state")
    }
}
