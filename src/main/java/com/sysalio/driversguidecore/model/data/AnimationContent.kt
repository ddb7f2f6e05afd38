/*
 * Adapts an Animation to ContentItem: title and subtitle come from the animation, availability
 * depends only on its URL, and the file is resolved under the HTML directory of the vehicle found
 * from the manual's VIN. play reports a start event, and onPlayerResult later reports the end with
 * how far playback got.
 */
package com.sysalio.driversguidecore.model.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.analytics.AnimationEvent
import app.analytics.EventBus
import app.brand.VehicleFiles
import java.io.File

class AnimationContent internal constructor(val animation: Animation) : ContentItem() {
    override fun getSubtitle() = animation.subtitle

    override fun getFile(context: Context): File? {
        if (!hasFile()) return null

        val fileName = animation.fileName
        // A missing file name or a missing manual both give null rather than a path.
        val manual = animation.manual ?: return null
        val htmlDir = VehicleFiles.getHtmlDir(VehicleFiles.getVehicleDir(context, manual.vin))
        return if (fileName != null) File(htmlDir, fileName) else null
    }

    override fun isUnavailable(): Boolean {
        return animation.url == null
    }

    override fun getTitle() = animation.title
    override fun hasFile(): Boolean {
        return animation.fileName != null
    }

    override fun play() {
        EventBus.dispatch(AnimationEvent.PlaybackStartedEvent(animation.title))
    }

    override fun onPlayerResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK reports. The value is position over length as a fraction, so 30000 ms
            // of 120000 ms gives 0.25, and a zero or missing length gives 0.0.
            val videoLengthMs = data?.getLongExtra("videoLengthMs", 0) ?: 0L
            val playbackPercentage = if (videoLengthMs > 0) (data?.getLongExtra("playerPositionMs", 0)
                ?: 0L).toDouble() / videoLengthMs else 0.0
            EventBus.dispatch(AnimationEvent.PlaybackEndedEvent(animation.title, playbackPercentage))
        }
    }
}
