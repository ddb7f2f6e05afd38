/*
 * Returns the manual's links, or an empty list when the manual or its link list is null.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualLink

internal object ManualLinksSelector : (Manual?) -> List<ManualLink> {

    override fun invoke(manual: Manual?): List<ManualLink> {
        return manual?.manualLinks ?: emptyList()
    }
}
