package account

import com.sysalio.driversguidecore.model.data.ManualLink
import r9.g_2
import r9.h_2

/**
 * Hands the whole list to g_2.S; an empty list passes unchanged.
 */
internal object ManualLinkListToObservable : (List<ManualLink>) -> h_2<out ManualLink> {

    override fun invoke(list: List<ManualLink>): h_2<out ManualLink> {
        return g_2.S(list)
    }
}
