/*
 * Error handler used when the download status dialog asks for a restart; it logs failures in
 * reading the active manual.
 */
package com.sysalio.driversguide.ui.common.subentry

import logging.Logger

internal object RestartDownloadErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.exception(p1, "Error restarting video download")
    }
}
