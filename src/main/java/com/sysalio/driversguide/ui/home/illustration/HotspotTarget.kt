/*
 * Decides what a tapped hotspot opens by matching a key inside the hotspot's target string, then
 * builds the matching Intent. forHotspot walks the values in priority order, so ILLUSTRATION is
 * tried before ARTICLE. NONE is the fallback, and its createIntent yields null.
 */
package com.sysalio.driversguide.ui.home.illustration

import android.content.Context
import android.content.Intent
import app.brand.VehicleFiles
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot
import app.brand.TitleCaseHelper

enum class HotspotTarget(val key: String, private val priority: Int) {
    // Picture search target, checked first
    ILLUSTRATION("gfxindex", 0) {
        override fun createIntent(
            context: Context?,
            hotspot: PictureSearchHotspot
        ): Intent? {
            // Opens another picture search screen. The entry's target source becomes the parent
            // target, the hotspot target becomes the picture id, and the entry and hotspot names
            // become the parent name and title.
            val result = SearchByIllustrationActivity.createIntentWithExtras(
                context,
                hotspot.pictureSearchEntry?.targetSource,
                hotspot.target,
                hotspot.pictureSearchEntry?.name,
                hotspot.name
            )
            return result
        }
    },

    // Article target
    ARTICLE("xml", 1) {
        override fun createIntent(
            context: Context?,
            hotspot: PictureSearchHotspot
        ): Intent? {
            // The target becomes an HTML file path by taking its file stem, appending .html, and
            // then appending any fragment VehicleFiles extracts from it.
            return ArticleViewerActivity.createIntent(
                context!!,
                hotspot.pictureSearchEntry?.name,
                hotspot.name,
                hotspot.target?.let { VehicleFiles.getFileStem(it) + ".html" + VehicleFiles.getFragment(it) },
                hotspot.name,
                true
            )
        }
    },

    NONE("", Int.MAX_VALUE) {
        override fun createIntent(context: Context?, hotspot: PictureSearchHotspot): Intent? = null
    };

    abstract fun createIntent(context: Context?, hotspot: PictureSearchHotspot): Intent?

    companion object {
        // Enum values ordered by ascending priority, so the highest precedence target is checked first
        private val sortedValues =
            enumValues<HotspotTarget>().sortedWith { h1, h2 -> h1.priority - h2.priority }.toTypedArray()

        // Example: a target containing both gfxindex and xml resolves to ILLUSTRATION, because
        // priority 0 is checked before priority 1. A blank target returns NONE at once.
        fun forHotspot(targetHotspot: PictureSearchHotspot): HotspotTarget {
            if (TitleCaseHelper.isNullOrBlank(targetHotspot.target)) {
                return HotspotTarget.NONE
            }
            val target = targetHotspot.target
            // Check in order from highest precedence to last for a match
            for (possibleTarget in sortedValues) {
                if (target != null && target.contains(possibleTarget.key)) {
                    return possibleTarget
                }
            }
            return HotspotTarget.NONE
        }
    }
}
