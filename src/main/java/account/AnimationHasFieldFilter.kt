/*
 * Keeps only animations whose file is non-null, so an animation with a null file is dropped.
 */
package account

import com.sysalio.driversguidecore.model.data.Animation

internal object AnimationHasFieldFilter : (Animation) -> Boolean {

    override fun invoke(animation: Animation): Boolean {
        return animation.file != null
    }
}
