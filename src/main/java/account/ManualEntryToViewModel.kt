/*
 * Wraps each manual entry in a ManualTocItem together with the category and link fixed at
 * construction. Every item that one instance produces therefore shares the same category and link.
 */
package account

import com.sysalio.driversguidecore.model.data.ManualEntry
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.model.data.ManualTocItem
import com.sysalio.driversguidecore.ui.ManualCategory

internal class ManualEntryToViewModel(
    private val category: ManualCategory,
    private val link: ManualLink
) : (ManualEntry) -> ManualTocItem {

    override fun invoke(manualEntry: ManualEntry): ManualTocItem {
        return ManualTocItem(category, manualEntry, link)
    }
}
