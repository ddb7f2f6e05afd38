/*
 * Resolves where an Animation can be loaded from and wraps it for display. getAnimationUriPath
 * picks a file in the manual's vehicle directory when fileName is set, or the url otherwise;
 * observeUriPath passes that result on as a Single.
 */
package app.brand

import android.content.Context
import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.AnimationItem
import io.reactivex.Single
import java.io.File

object AnimationUriResolver {

    private fun resolveManualFilePath(context: Context, animation: Animation): String? {
        val manual = animation.manual ?: return null
        val fileName = animation.fileName ?: return null
        return File(VehicleFiles.getVehicleDir(context, manual.vehicleId), fileName).absolutePath
    }

    fun wrapAnimation(animation: Animation): AnimationItem {
        val anim = AnimationItem(animation)
        animation.url?.let {
            // The label is the text after the last slash. For example "a/b/anim.mp4" gives
            // "anim.mp4"; with no slash, lastIndexOf returns -1 and the whole url is kept.
            anim.label = it.substring(it.lastIndexOf("/") + 1)
        }
        return anim
    }

    fun observeUriPath(context: Context, animation: Animation): Single<String> {
        // The path is resolved at call time, not on subscription, and a null path becomes an
        // error.
        val path = getAnimationUriPath(context, animation)
            ?: return Single.error(IllegalStateException("Animation has no resolvable path"))
        return Single.just(path)
    }

    fun getAnimationUriPath(context: Context, animation: Animation): String? {
        return if (animation.fileName != null) resolveManualFilePath(context, animation) else animation.url
    }

}
