/*
 * Keeps manual entries whose file name contains the category's key as a substring.
 */
package account

import com.sysalio.driversguidecore.model.data.ManualEntry
import com.sysalio.driversguidecore.ui.ManualCategory

internal class ManualEntryTypeFilter(
    private val category: ManualCategory
) : (ManualEntry) -> Boolean {

    override fun invoke(manualEntry: ManualEntry): Boolean {
        val fileName = manualEntry.fileName
        // An entry with no file name is kept only for OWNERS_MANUAL, so every other category drops
        // it.
        if (fileName == null) {
            return category == ManualCategory.OWNERS_MANUAL
        }

        return fileName.contains(category.key)
    }
}
