/*
 * Maps one ORMLite row for a picture-search image: its name, size, title id, image path, target
 * source and owning manual, plus a hotspot collection that ORMLite loads eagerly. Hotspots reach
 * the entry either from ORMLite or through addHotspot. The hotspots getter turns whatever
 * collection is stored into a List, and visibleHotspots filters that list. The view checks test
 * the title id for fixed substrings.
 */
package com.sysalio.driversguidecore.model.data

import android.text.TextUtils
import androidx.annotation.Keep
import util.ContainsUtil
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable
class PictureSearchEntry : Serializable {

    @DatabaseField(generatedId = true)
    @Keep
    private var mId = 0

    @DatabaseField(columnName = "mName")
    var name: String? = null

    @DatabaseField(columnName = "mImageWidth")
    var imageWidth = 0f

    @DatabaseField(columnName = "mImageHeight")
    var imageHeight = 0f

    @DatabaseField(columnName = "mTitleId")
    var titleId: String? = null

    @DatabaseField(columnName = "mImagePath")
    var imagePath: String? = null

    /**
     * Set only by the constructor or by ORMLite when reading rows.
     */
    @DatabaseField(columnName = "mManual_id", foreign = true)
    var manual: Manual? = null
        private set

    @DatabaseField(columnName = "mTargetSource")
    var targetSource: String? = null

    /**
     * Filled by ORMLite when the entry is loaded. It is null after the empty constructor until
     * then.
     */
    @ForeignCollectionField(eager = true)
    private var mHotspots: MutableCollection<PictureSearchHotspot>? = null

    @Suppress("unused")
    @Keep
    constructor()

    /**
     * Starts with an empty list, so hotspots built in code do not depend on ORMLite filling the
     * collection.
     */
    constructor(manual: Manual?, targetSource: String?) {
        this.manual = manual
        this.targetSource = targetSource
        mHotspots = ArrayList()
    }

    /**
     * Creates the backing list on first use when none has been set. A hotspot already in the list
     * (ids aside) is not added again.
     */
    fun addHotspot(pictureSearchHotspot: PictureSearchHotspot) {
        if (mHotspots == null) {
            mHotspots = ArrayList()
        }
        if (mHotspots?.let { ContainsUtil.containsIgnoreId(it, pictureSearchHotspot) } != true) {
            mHotspots?.add(pictureSearchHotspot)
        }
    }

    /**
     * Builds a new list on each call and drops hotspots whose isPanoramic is true. Three hotspots
     * with one panoramic target give two.
     */
    val visibleHotspots: List<PictureSearchHotspot>
        get() {
            val hotspots = ArrayList<PictureSearchHotspot>()
            for (hotspot in this.hotspots) {
                if (!hotspot.isPanoramic) {
                    hotspots.add(hotspot)
                }
            }
            return hotspots
        }

    /**
     * When the stored collection is not a List, including when it is null, it is replaced by an
     * ArrayList copy. The backing list itself is returned rather than a copy, so later addHotspot
     * calls show through it and go only to this in-memory list.
     */
    val hotspots: List<PictureSearchHotspot>
        get() {
            if (mHotspots !is List<*>) {
                val collection = mHotspots ?: ArrayList<PictureSearchHotspot>()
                mHotspots = ArrayList<PictureSearchHotspot>(collection)
            }
            return mHotspots as List<PictureSearchHotspot>
        }

    /**
     * A null or empty title id is never a view. Any other id only needs to contain the marker.
     */
    val isFrontView: Boolean
        get() {
            val id = titleId
            return if (id != null && !TextUtils.isEmpty(id)) {
                id.contains(GFX_EXTERIOR_FRONT_VIEW)
            } else false
        }

    val isRearView: Boolean
        get() {
            val id = titleId
            return if (id != null && !TextUtils.isEmpty(id)) {
                id.contains(GFX_EXTERIOR_REAR_VIEW)
            } else false
        }

    val isPanoramicView: Boolean
        get() {
            val id = titleId
            return if (id != null && !TextUtils.isEmpty(id)) {
                id.contains(GFX_INTERIOR_PANORAMIC_VIEW)
            } else false
        }

    /**
     * Also true for panoramic ids, because "gfx__interior__panoramic__view" contains
     * "gfx__interior".
     */
    val isInteriorView: Boolean
        get() = titleId?.contains(GFX_INTERIOR) ?: false

    companion object {
        private val GFX_INTERIOR = "gfx__interior"
        private val GFX_EXTERIOR_FRONT_VIEW = "gfx__exterior__front__view"
        private val GFX_EXTERIOR_REAR_VIEW = "gfx__exterior__rear__view"
        /**
         * PictureSearchHotspot keeps its own copy of the panoramic marker, so changing this one
         * does not change how visibleHotspots filters.
         */
        private val GFX_INTERIOR_PANORAMIC_VIEW = "gfx__interior__panoramic__view"
    }
}
