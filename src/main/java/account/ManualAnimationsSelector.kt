/*
 * Returns the manual's animations, or an empty list when the manual or its animations are null.
 */
package account

import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.Manual

internal object ManualAnimationsSelector : (Manual?) -> List<Animation> {

    override fun invoke(manual: Manual?): List<Animation> {
        return manual?.animations ?: emptyList()
    }
}
