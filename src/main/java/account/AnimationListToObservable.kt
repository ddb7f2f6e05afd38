package account

import com.sysalio.driversguidecore.model.data.Animation
import r9.g_2
import r9.h_2

/**
 * Hands the whole list to g_2.S; an empty list passes unchanged.
 */
internal object AnimationListToObservable : (List<Animation>) -> h_2<out Animation> {

    override fun invoke(list: List<Animation>): h_2<out Animation> {
        return g_2.S(list)
    }
}
