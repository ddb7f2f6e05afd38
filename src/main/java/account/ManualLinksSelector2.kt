/*
 * Picks a manual's links, falling back to an empty list for a null manual or link list.
 */
package account

import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualLink

internal object ManualLinksSelector2 : (Manual?) -> List<ManualLink> {
    override fun invoke(manual: Manual?): List<ManualLink> = manual?.manualLinks ?: listOf()
}
