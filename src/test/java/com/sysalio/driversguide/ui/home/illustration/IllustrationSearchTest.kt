/*
 * Drives SearchByIllustrationActivity on the full sample that the illustration package's
 * SampleManual.install() stores and selects. open() waits until the picture and its hotspot list
 * appear, and rows() lays the list out and reads each row's label. tap() turns picture coordinates
 * into a touch on the hotspot view, so each test can press a hotspot and read the next started
 * activity.
 */
package com.sysalio.driversguide.ui.home.illustration

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mini.driversguide.usa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IllustrationSearchTest {

    private fun open(intent: android.content.Intent): FragmentActivity {
        val activity = Robolectric.buildActivity(SearchByIllustrationActivity::class.java, intent).setup().get()
        // Waits until the picture is visible and the list has rows, polling up to idleUntil's
        // deadline.
        SampleManual.idleUntil { picture(activity).visibility == View.VISIBLE && rows(activity).isNotEmpty() }
        return activity
    }

    private fun picture(activity: FragmentActivity): HotspotStaticImageView =
        find(activity.findViewById(R.id.fragment_container), HotspotStaticImageView::class.java)!!

    private fun rows(activity: FragmentActivity): List<String> {
        val list = find(activity.findViewById(R.id.fragment_container), RecyclerView::class.java)!!
        // Measured and laid out at 1000 x 2000 so the RecyclerView creates its row views; the
        // label is each row's second child.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { ((list.getChildAt(it) as android.view.ViewGroup).getChildAt(1) as TextView).text.toString() }
    }

    /**
     * Depth first: returns the view itself if it matches, else the first match among its
     * descendants, or null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Taps where the view draws the hotspot at picture coordinates (x, y) of a picture imageWidth wide. */
    private fun tap(view: HotspotImageView, x: Float, y: Float, imageWidth: Float) {
        // Maps picture units to view pixels, then adds 30 scaled units and the hotspot radius. For
        // example, a 320 px wide view and a 160 wide picture give scale 2, so x = 50 lands at 100
        // + 60 + radius.
        val scale = view.width / imageWidth
        val radius = view.resources.getDimensionPixelSize(R.dimen.hotspot_radius)
        val px = scale * x + 30 * scale + radius
        val py = scale * y + 30 * scale + radius
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point 50 ms apart, which the tests rely on counting as a
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, px, py, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, px, py, 0))
    }

    @Test
    fun startingPictureShowsWithItsHotspotsAndAPictureHotspotOpensTheNestedPicture() {
        SampleManual.install()
        val activity = open(SearchByIllustrationActivity.createIntent(RuntimeEnvironment.getApplication()))

        assertNotNull(picture(activity).drawable)
        assertEquals(listOf("Steering wheel", "Displays"), rows(activity))

        // (50, 80) on the 160 wide picture hits a hotspot that leads to another picture, so the
        // same activity starts again with the nested picture's target.
        tap(picture(activity), 50f, 80f, 160f)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SearchByIllustrationActivity::class.java.name, next.component!!.className)
        assertEquals("gfx/gfxindex_steering.xml#gfx__steering", next.getStringExtra("picture_search_entry_target"))

        // Opening that intent shows the nested picture's own hotspot rows.
        assertEquals(listOf("Light switch", "Turn signal lever"), rows(open(next)))
    }

    @Test
    fun anArticleHotspotOpensTheArticle() {
        SampleManual.install()
        val activity = open(SearchByIllustrationActivity.createIntent(RuntimeEnvironment.getApplication()))

        tap(picture(activity), 110f, 30f, 160f)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.sysalio.driversguide.ui.home.article.ArticleViewerActivity", next.component!!.className)
        assertEquals("cockpit.html#displays", next.getStringExtra("target"))
    }

    @Test
    fun slidingFromOneHotspotOverAnotherAndLiftingOnEmptySpaceOpensNothing() {
        SampleManual.install()
        val activity = open(SearchByIllustrationActivity.createIntent(RuntimeEnvironment.getApplication()))
        val view = picture(activity)
        // Same mapping as tap(): scale * (x + 30) + radius equals scale * x + 30 * scale + radius.
        val scale = view.width / 160f
        val radius = view.resources.getDimensionPixelSize(R.dimen.hotspot_radius)
        fun touch(action: Int, x: Float, y: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, scale * (x + 30) + radius, scale * (y + 30) + radius, 0))

        // Presses the picture hotspot, slides over the article hotspot at (110, 30), then lifts on
        // empty picture space at (150, 150); no activity may start.
        touch(MotionEvent.ACTION_DOWN, 50f, 80f)
        touch(MotionEvent.ACTION_MOVE, 110f, 30f)
        touch(MotionEvent.ACTION_MOVE, 150f, 150f)
        touch(MotionEvent.ACTION_UP, 150f, 150f)

        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
