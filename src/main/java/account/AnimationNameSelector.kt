/*
 * Maps each animation to its name, giving a non-null String to use as a key.
 */
package account

import com.sysalio.driversguidecore.model.data.Animation

internal object AnimationNameSelector : (Animation) -> String {

    override fun invoke(animation: Animation): String {
        return animation.name
    }
}
