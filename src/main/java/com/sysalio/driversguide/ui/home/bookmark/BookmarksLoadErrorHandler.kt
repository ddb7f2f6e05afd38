/*
 * Error callback for the bookmark load subscription; it only logs.
 */
package com.sysalio.driversguide.ui.home.bookmark

import logging.Logger

internal fun logBookmarksLoadError(error: Throwable) {
    Logger.e(error, "Failed to load bookmarks")
}
