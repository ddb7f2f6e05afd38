/*
 * Error handler used after the download confirmation; it logs failures in reading the active
 * manual before a download starts.
 */
package com.sysalio.driversguide.ui.common.subentry

import logging.Logger

internal object VideoDownloadErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.exception(p1, "Error starting video download")
    }
}
