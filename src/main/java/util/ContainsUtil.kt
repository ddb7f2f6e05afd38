package util

import com.sysalio.driversguidecore.model.data.PictureSearchHotspot

object ContainsUtil {
    /** True when a hotspot with the same name, position and target is in the list; ids are ignored. */
    fun containsIgnoreId(hotspots: Collection<PictureSearchHotspot>, hotspot: PictureSearchHotspot): Boolean =
        hotspots.any { it.name == hotspot.name && it.x == hotspot.x && it.y == hotspot.y && it.target == hotspot.target }
}
