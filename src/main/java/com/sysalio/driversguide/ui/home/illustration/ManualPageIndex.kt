/*
 * Supplies angle lists, image sizes and hotspot offsets that depend on BrandConfig.CURRENT_BRAND
 * and, for MINI, on whether the manual's release date is on or after a fixed cutoff. centerAngle
 * and endAngle give the two angles that hasHotspotAt accepts, and endAngle also picks the offset
 * in hotspotPosition. For example, a MINI manual with a null release date counts as before the
 * cutoff and gets 70 and 230, while any other brand gets 40 and 220.
 */
package com.sysalio.driversguide.ui.home.illustration

import android.graphics.Point
import app.ui.base.BrandConfig
import com.sysalio.driversguidecore.model.data.Brand
import com.sysalio.driversguidecore.model.data.Manual
import org.joda.time.DateTime
import java.util.Calendar
import java.util.NoSuchElementException

object ManualPageIndex {

    /**
     * Each constant's count equals the size of the list anglesFor returns for it: 3, 3+5, 8+8 and
     * 16+20 distinct angles.
     */
    enum class AngleCount(@JvmField var count: Int) {
        THREE(3),
        EIGHT(8),
        SIXTEEN(16),
        THIRTY_SIX(36)
    }

    data class Size(val width: Int, val height: Int)

    private fun radius(brand: Brand, manual: Manual): Int {
        /**
         * A null release date counts as before the cutoff, so a MINI manual then gets 70.
         */
        return if(brand == Brand.MINI && !manual.releaseDate.isAfterCutoff()) {
            70 
        } else {
            40
        }
    }
    
    @JvmStatic
    fun centerAngle(manual: Manual): Int {
        return radius(BrandConfig.CURRENT_BRAND, manual)
    }
    
	private fun extent(brand: Brand, manual: Manual): Int {
        return if(brand == Brand.MINI && !manual.releaseDate.isAfterCutoff()) {
            230
        } else {
            220 
        }
    }

    @JvmStatic
    fun endAngle(manual: Manual): Int {
        return extent(BrandConfig.CURRENT_BRAND, manual)
    }

    @JvmStatic
    fun imageSize(angle: Int, manual: Manual): Size {
        // MINI gets 700 by 525 for every angle; every other brand gets 800 by 480.
        return when (BrandConfig.CURRENT_BRAND) {
            Brand.MINI -> {
                when {
                    angle.matchesExtent(manual) -> Size(700, 525)
                    else -> Size(700, 525)
                }
            }
            else -> Size(800, 480)
        }
    }


	@JvmStatic
	fun hotspotPosition(angle: Int, manual: Manual): Point {
        // Only an angle equal to endAngle(manual) gets the selected offset.
        return if (angle.matchesExtent(manual)) {
            selectedOffset()
        } else {
            defaultOffset()
        }
    }


    private fun defaultOffset(): Point {
        // Non-MINI brands fall back to (50, 120) here and in selectedOffset, so only MINI sees a
        // different end-angle offset: (55, 125) instead of (40, 90).
        return if (BrandConfig.CURRENT_BRAND == Brand.MINI) {
            Point(40, 90)
        } else {
            fallbackOffset()
        }
    }

    private fun selectedOffset(): Point {
        return if (BrandConfig.CURRENT_BRAND == Brand.MINI) {
            Point(55, 125)
        } else {
            fallbackOffset()
        }
    }

    private fun fallbackOffset(): Point {
        return Point(50, 120)
    }

    @JvmStatic
    fun rightAngle(): Int = 90

    @JvmStatic
    fun leftAngle(): Int = 270

    /**
     * True only for the two values centerAngle and endAngle give this manual, e.g. 40 or 220 for a
     * non-MINI brand.
     */
    @JvmStatic
    fun hasHotspotAt(angle: Int, manual: Manual): Boolean {
        // For MINI before the cutoff, 70 and 230 appear only in the THIRTY_SIX list, while 40 and
        // 220 are already in every list from EIGHT up.
        return when (angle) {
            centerAngle(manual) -> true
            endAngle(manual) -> true
            else -> false
        }
    }

    private fun Int.matchesExtent(manual: Manual): Boolean {
        return when (this) {
            endAngle(manual) -> true
            else -> false
        }
    }

    @JvmStatic
    fun anglesFor(angle: AngleCount?): List<Int> {
        val anglesList = ArrayList<Int>()

        // Each larger count adds its new angles to the next smaller list, and the result is sorted
        // at the end; for example, EIGHT yields 0, 40, 90, 140, 180, 220, 270, 320. A null count
        // reaches the else branch and throws.
        when (angle) {
            AngleCount.THREE -> {
                anglesList.addAll(listOf(0, 40, 320))
            }

            AngleCount.EIGHT -> {
                anglesList.addAll(anglesFor(AngleCount.THREE))
                anglesList.addAll(listOf(90, 180, 270, 140, 220))
            }

            AngleCount.SIXTEEN -> {
                anglesList.addAll(anglesFor(AngleCount.EIGHT))
                anglesList.addAll(listOf(20, 60, 120, 160, 200, 240, 300, 340))
            }

            AngleCount.THIRTY_SIX -> {
                anglesList.addAll(anglesFor(AngleCount.SIXTEEN))
                anglesList.addAll(
                    listOf(
                        10, 30, 50, 70, 80,
                        100, 110, 130, 150, 170,
                        190, 210, 230, 250, 260,
                        280, 290, 310, 330, 350
                    )
                )
            }

            else -> {
                throw NoSuchElementException("Invalid Angle Number")
            }
        }
        anglesList.sort()
        return anglesList
    }

    fun DateTime?.isAfterCutoff(): Boolean {
        return this?.let {
            val cutoff = Calendar.getInstance()
            // clear() resets every field first, so the cutoff is the first moment of the set month
            // in the default time zone, not the current day or time.
            cutoff.clear()
            cutoff.set(Calendar.YEAR, 2021)
            cutoff.set(Calendar.MONTH, Calendar.MARCH)
            val cutoffDateTime = DateTime(cutoff.time)
            // A date equal to the cutoff counts as after it.
            it.isAfter(cutoffDateTime) || it.isEqual(cutoffDateTime)
        } ?: run { false }
    }
}
