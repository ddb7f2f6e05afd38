package com.sysalio.driversguidecore.model.data

import android.content.Context
import app.brand.VehicleFiles
import com.sysalio.driversguidecore.ui.ManualCategory
import java.io.File

/**
 * Wraps one manual entry shown under a nested table of contents. manualLink is the parent link
 * that leads to it.
 */
class ManualTocItem(
    val tableOfContentsItemType: ManualCategory,
    val manualEntry: ManualEntry,
    val manualLink: ManualLink
) : ContentItem() {
    override fun getSubtitle() = manualEntry.subtitle

    /**
     * The file sits in the html directory of the owning manual's vehicle folder. Returns null when
     * the entry has no file name or no manual.
     */
    override fun getFile(context: Context): File? {
        if (!hasFile()) return null

        val fileName = manualEntry.fileName
        val manual = manualEntry.manual ?: return null
        val htmlDir = VehicleFiles.getHtmlDir(VehicleFiles.getVehicleDir(context, manual.vin))
        return if (fileName != null) File(htmlDir, fileName) else null
    }

    /**
     * A null title becomes an empty string, because ContentItem requires a non-null title.
     */
    override fun getTitle(): String {
        return manualEntry.title ?: ""
    }

    override fun hasFile(): Boolean {
        return manualEntry.fileName != null
    }

    companion object {

        /**
         * Creates the content item for the given entries
         * Helper method for referencing the parent link to the children
         *
         * @param manualEntries the entries
         * @param tableOfContentsItemType the item type
         * @param manualLink the parent link
         *
         * @return the created content items
         */
        fun createItems(
            manualEntries: List<ManualEntry>,
            tableOfContentsItemType: ManualCategory,
            manualLink: ManualLink
        ): List<ContentItem> {
            // Keeps input order, and every item shares the same parent link and category. Empty
            // input gives an empty list.
            val items: MutableList<ContentItem> = ArrayList(manualEntries.size)
            for (entry in manualEntries) {
                items.add(ManualTocItem(tableOfContentsItemType, entry, manualLink))
            }
            return items
        }
    }
}
