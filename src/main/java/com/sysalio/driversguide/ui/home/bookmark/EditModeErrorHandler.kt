/*
 * Error callback for the editing-state subscription; it only logs the failure.
 */
package com.sysalio.driversguide.ui.home.bookmark

import logging.Logger

internal fun logEditModeError(error: Throwable) {
    Logger.e(error, "Error toggling bookmark edit mode")
}
