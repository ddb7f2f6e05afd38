/*
 * Error handler for the table-of-contents subscription that supplies the sub-entries; it logs the
 * throwable with a fixed message.
 */
package com.sysalio.driversguide.ui.common.subentry

import logging.Logger

internal object SubEntriesErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.exception(p1, "Error loading subentries for manual link")
    }
}
