/*
 * Tests the 360-degree screen on the full sample that the illustration package's
 * SampleManual.install() stores. open() installs the sample, sets the intro preference before the
 * activity is created, and waits for the exterior frame and the view toggle. Exterior drags and
 * taps are sent to the Exterior360HotspotImageView and checked through its bound view model's
 * angle and hotspots. The interior test reaches the panorama through the fragment's
 * interiorController.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.home.illustration.ManualPageIndex
import com.sysalio.driversguide.ui.home.illustration.OnBoardAnimationView
import com.sysalio.driversguide.ui.home.illustration.SampleManual
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Smartview360Test {
    private val app = RuntimeEnvironment.getApplication() as DriversGuideApplication

    /**
     * The preference is written before setup() so the activity already reads it when it starts; 70
     * is the centre angle the installed sample yields.
     */
    private fun open(introShown: Boolean): Smartview360Activity {
        val manual = SampleManual.install()
        app.mPreferencesManager.setIntroAnimationShown(introShown)
        val activity = Robolectric.buildActivity(Smartview360Activity::class.java, Smartview360Activity.createIntent(app)).setup().get()
        SampleManual.idleUntil { exterior(activity)?.drawable != null && toggle(activity) != null }
        assertEquals(70, ManualPageIndex.centerAngle(manual))
        return activity
    }

    private fun fragment(activity: Smartview360Activity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SmartView360Fragment

    private fun exterior(activity: Smartview360Activity) = find(activity.window.decorView, Exterior360HotspotImageView::class.java)

    /**
     * The exterior view's data binding holds the view model; the !! calls throw if no binding or
     * view model is set.
     */
    private fun viewModel(activity: Smartview360Activity) =
        androidx.databinding.DataBindingUtil.getBinding<app.databinding.ViewDataBindingBase2>(exterior(activity)!!)!!.viewModel!!

    private fun toggle(activity: Smartview360Activity): View? {
        val toggles = ArrayList<View>()
        // The toggle is found by a content description equal to smartview_switch_view, and is null
        // until it exists.
        activity.window.decorView.findViewsWithText(toggles, app.getString(R.string.smartview_switch_view), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return toggles.firstOrNull()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun touch(target: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    @Test
    fun draggingTheExteriorStepsToTheNextFrameAndBackToTheFrontHotspots() {
        val activity = open(introShown = true)
        val view = exterior(activity)!!
        val front = view.drawable
        assertEquals(listOf("Headlights", "Fuel flap"), viewModel(activity).getHotspots().map { it.name })

        // A 60 px drag to the left moves from the 70 frame to 80; the new frame arrives later, so
        // the test waits for a different drawable.
        touch(view, MotionEvent.ACTION_DOWN, 300f, 100f)
        touch(view, MotionEvent.ACTION_MOVE, 240f, 100f)
        SampleManual.idleUntil { view.drawable !== front }
        assertEquals(80, viewModel(activity).getCurrentIndex())
        assertNotEquals(front, view.drawable)

        // Dragging back to the starting x returns to 70, and the front hotspots come back.
        touch(view, MotionEvent.ACTION_MOVE, 300f, 100f)
        SampleManual.idleUntil { viewModel(activity).getCurrentIndex() == 70 }
        assertEquals(70, viewModel(activity).getCurrentIndex())
        assertEquals(listOf("Headlights", "Fuel flap"), viewModel(activity).getHotspots().map { it.name })
    }

    @Test
    fun draggingTheExteriorEightFramesRightReachesTheLastFrameAt350Degrees() {
        val activity = open(introShown = true)
        val view = exterior(activity)!!

        // 480 px to the right is eight of the 60 px steps seen above, each lowering the angle by
        // 10, so 70 - 80 = -10 wraps to 350.
        touch(view, MotionEvent.ACTION_DOWN, 20f, 100f)
        touch(view, MotionEvent.ACTION_MOVE, 500f, 100f)
        SampleManual.idleUntil { viewModel(activity).getCurrentIndex() == 350 }
        assertEquals(350, viewModel(activity).getCurrentIndex())
    }

    @Test
    fun tappingAnExteriorHotspotOpensItsArticle() {
        val activity = open(introShown = true)
        val view = exterior(activity)!!
        val radius = view.resources.getDimensionPixelSize(R.dimen.hotspot_radius)
        // Headlights (40, 70) on the 700 x 525 front picture, moved by the front angle's offset (40, 90).
        val x = (40 + 40) * view.width / 700f + radius
        // Each axis is scaled separately from the 700 x 525 picture to the view's size before the
        // radius is added.
        val y = (70 + 90) * view.height / 525f + radius

        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.sysalio.driversguide.ui.home.article.ArticleViewerActivity", next.component!!.className)
        assertEquals("lights.html#headlights", next.getStringExtra("target"))
    }

    @Test
    fun theInteriorPanoramaTurnsWithATouchDrag() {
        val activity = open(introShown = true)
        // Switches to the interior, whose panorama view holds the hotspot as child 0 once both
        // children exist.
        toggle(activity)!!.performClick()
        val interior = fragment(activity).interiorController as InteriorPanoramaFragment
        SampleManual.idleUntil { (interior.view as ViewGroup?)?.childCount == 2 }
        val hotspot = (interior.view as ViewGroup).getChildAt(0)
        // Waits until the hotspot's x is no longer -100f before recording the starting yaw and
        // position.
        SampleManual.idleUntil { hotspot.x != -100f }
        val before = interior.getPosition().yaw
        val hotspotBefore = hotspot.x

        val decor = activity.window.decorView
        val at = IntArray(2).also { interior.view!!.getLocationInWindow(it) }
        // Two pixels above the interior view's bottom edge, in window coordinates; events go to
        // the decor view so the window routes them to whatever lies under that point.
        val y = at[1] + interior.view!!.height - 2f
        touch(decor, MotionEvent.ACTION_DOWN, 10f, y)
        touch(decor, MotionEvent.ACTION_MOVE, 110f, y)
        SampleManual.idleUntil { hotspot.x != hotspotBefore }

        // A 100 px drag to the right lowers the yaw and moves the hotspot right.
        assertTrue(interior.getPosition().yaw < before)
        assertTrue(hotspot.x > hotspotBefore)
    }

    @Test
    fun theOnboardingHintShowsOnceThenThePreferenceKeepsItAway() {
        // With the preference unset, the hint becomes visible and the preference ends up set.
        val first = open(introShown = false)
        val hint = find(first.window.decorView, OnBoardAnimationView::class.java)!!
        SampleManual.idleUntil { hint.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, hint.visibility)
        SampleManual.idleUntil { app.mPreferencesManager.isIntroAnimationShown() }
        assertTrue(app.mPreferencesManager.isIntroAnimationShown())

        // A second activity, started without reinstalling, reads the now set preference and keeps
        // the hint GONE.
        val again = Robolectric.buildActivity(Smartview360Activity::class.java, Smartview360Activity.createIntent(app)).setup().get()
        SampleManual.idleUntil { exterior(again)?.drawable != null }
        assertEquals(View.GONE, find(again.window.decorView, OnBoardAnimationView::class.java)!!.visibility)
    }
}
