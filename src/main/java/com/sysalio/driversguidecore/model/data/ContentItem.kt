package com.sysalio.driversguidecore.model.data

import android.content.Context
import android.content.Intent
import java.io.File

/**
 * Represents any item with file which can be shown on the ui
 * Unifies access to toc entries fields without knowing exactly which type of entry is used.
 */
abstract class ContentItem {
    /**
     * Items count as available unless a subclass overrides this.
     */
    open fun isUnavailable() = false

    abstract fun getTitle(): String
    abstract fun getSubtitle(): String?
    abstract fun getFile(context: Context): File?
    abstract fun hasFile(): Boolean

    /**
     * These hooks do nothing by default. Playable items such as animations override them to report
     * playback.
     */
    open fun play() {}
    open fun onPlayerResult(resultCode: Int, data: Intent?) {}
}
