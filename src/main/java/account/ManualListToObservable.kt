package account

import com.sysalio.driversguidecore.model.data.Manual
import r9.g_2
import r9.h_2

/**
 * Hands the whole list to g_2.S; an empty list passes unchanged.
 */
internal object ManualListToObservable : (List<Manual>) -> h_2<out Manual> {

    override fun invoke(source: List<Manual>): h_2<out Manual> {
        return g_2.S(source)
    }
}
