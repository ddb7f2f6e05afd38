/*
 * Picks a manual's animations, giving an empty list when the manual or its animation list is null.
 */
package account

import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.Manual

internal object ManualAnimationsSelector2 : (Manual?) -> List<Animation> {
    override fun invoke(manual: Manual?): List<Animation> = manual?.animations ?: emptyList()
}
