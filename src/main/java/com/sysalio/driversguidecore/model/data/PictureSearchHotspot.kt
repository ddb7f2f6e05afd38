/*
 * Maps one ORMLite row for a point on a picture-search image: its name, x and y position, target,
 * and the owning entry. The entry is stored in the mPictureSearchEntry_id foreign column, which is
 * how the entry's eager hotspot collection finds its children.
 */
package com.sysalio.driversguidecore.model.data

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable
class PictureSearchHotspot : Serializable {

    @DatabaseField(generatedId = true)
    @Keep
    private var mId = 0

    @DatabaseField(columnName = "mName")
    var name: String? = null

    @DatabaseField(columnName = "mX")
    var x = 0f

    @DatabaseField(columnName = "mY")
    var y = 0f

    @DatabaseField(columnName = "mPictureSearchEntry_id", foreign = true)
    var pictureSearchEntry: PictureSearchEntry? = null

    @DatabaseField(columnName = "mTarget")
    var target: String? = null

    @Suppress("unused")
    @Keep
    constructor()

    constructor(pictureSearchEntry: PictureSearchEntry?) {
        this.pictureSearchEntry = pictureSearchEntry
    }

    /**
     * A null target gives false. A target containing "gfx__interior__panoramic__view" gives true,
     * and PictureSearchEntry.visibleHotspots leaves such hotspots out.
     */
    val isPanoramic: Boolean
        get() = if (target != null) {
            target!!.contains(GFX_INTERIOR_PANORAMIC_VIEW)
        } else false

    companion object {
        private val GFX_INTERIOR_PANORAMIC_VIEW = "gfx__interior__panoramic__view"
    }
}
