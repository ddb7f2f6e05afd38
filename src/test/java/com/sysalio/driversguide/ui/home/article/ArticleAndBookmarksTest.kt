/*
 * Exercises the article viewer and bookmark screens under Robolectric on the manual that
 * SampleManual.store() writes before each test. Each article test opens ArticleViewerActivity with
 * a target through open(). It then calls the WebView client held by the WebView's shadow directly
 * to simulate link clicks and page loads, and checks the bookmark store, the evaluated JavaScript
 * or the next started activity. The bookmark list test fills the store through an article fragment
 * before starting BookmarkActivity.
 */
package com.sysalio.driversguide.ui.home.article

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.ui.home.SampleManual
import com.sysalio.driversguide.ui.home.SampleManual.find
import com.sysalio.driversguide.ui.home.bookmark.BookmarkActivity
import com.sysalio.driversguide.ui.home.bookmark.BookmarkFragment
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ArticleAndBookmarksTest {
    private val app get() = SampleManual.app
    private lateinit var manual: Manual

    @Before
    fun setUp() {
        manual = SampleManual.store()
    }

    /**
     * Runs the tasks posted to the main looper so far; posted work does not run until this is
     * called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Starts the viewer with the given target and idles so the fragment loads its page. It returns
     * the first fragment with the only WebView in the window; single() fails if there is none or
     * more than one.
     */
    private fun open(target: String): Pair<ArticleFragment, WebView> {
        val intent = ArticleViewerActivity.createIntent(app, "Owner's Manual", "Lights", target, "Lights", false)
        val activity = Robolectric.buildActivity(ArticleViewerActivity::class.java, intent).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.fragments[0] as ArticleFragment
        return fragment to activity.window.decorView.find<WebView>().single()
    }

    @Test
    fun openingAnArticleLoadsItsConvertedPage() {
        val (fragment, webView) = open("lights.html#headlights")
        assertNotNull(fragment.requireActivity().window.decorView.find<Toolbar>().single().menu.findItem(R.id.menu_item_print))

        val page = File(SampleManual.htmlDir(), "lights.html")
        // The loaded URL is the converted file's file: URI with no #headlights anchor, even though
        // the target carried one.
        assertEquals(Uri.fromFile(page).toString(), shadowOf(webView).lastLoadedUrl)
        assertTrue(page.readText().contains("The headlights switch on"))
    }

    @Test
    fun bookmarkLinksAddAndRemoveTheSectionAndTheReloadedPageMarksIt() {
        val (fragment, webView) = open("refuelling.html")
        val client = shadowOf(webView).webViewClient

        // %7C and %20 are an encoded | and space, splitting the link into section id and title;
        // true means the client consumed the URL. The stored link joins the open page and the id:
        // refuelling.html#fuel-flap.
        assertTrue(client.shouldOverrideUrlLoading(webView, "addbookmark://fuel-flap%7CFuel%20flap"))
        val stored = fragment.bookmarkStore.getSortedBookmarks(manual).blockingGet()!!
        assertEquals(listOf("Fuel flap" to "refuelling.html#fuel-flap"), stored.map { it.title to it.link })

        // Finishing the page load makes the client run disableBookmarks with the bookmarked id
        // fuel-flap and the popup string.
        client.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertEquals(
            "disableBookmarks(\"fuel-flap\", \"${app.getString(R.string.popup_bookmark_set)}\")",
            shadowOf(webView).lastEvaluatedJavascript
        )

        assertTrue(client.shouldOverrideUrlLoading(webView, "deletebookmark://fuel-flap%7CFuel%20flap"))
        assertTrue(fragment.bookmarkStore.getSortedBookmarks(manual).blockingGet()!!.isEmpty())
    }

    @Test
    fun missingFilesAreRefusedPagesLoadAndOtherSchemesGoToTheBrowser() {
        val (_, webView) = open("lights.html")
        val client = shadowOf(webView).webViewClient

        // A missing file is consumed (true) and not loaded, while an existing page in htmlDir
        // returns false so the WebView loads it itself; neither starts an activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///nowhere/missing.html"))
        assertFalse(client.shouldOverrideUrlLoading(webView, Uri.fromFile(File(SampleManual.htmlDir(), "refuelling.html")).toString()))
        assertNull(shadowOf(app).nextStartedActivity)

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://media.example/fuel"))
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://media.example/fuel", browser.dataString)
    }

    @Test
    fun videoLinkPlaysTheArticlesVideo() {
        // Skips rather than fails when VideoPlayerActivity is not on the test classpath.
        assumeTrue(runCatching { Class.forName("com.sysalio.driversguide.ui.VideoPlayerActivity") }.isSuccess)
        val (_, webView) = open("lights.html")

        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "video://mini_headlights"))
        var player: Intent? = null
        // The player may start only after later work has run, so the test polls for up to 5 s,
        // idling the main looper every 20 ms.
        val deadline = System.currentTimeMillis() + 5_000
        while (player == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
            player = shadowOf(app).nextStartedActivity
        }
        assertEquals("com.sysalio.driversguide.ui.VideoPlayerActivity", player!!.component!!.className)
        assertEquals("http://media.example/is/content/mini_headlights", player.getStringExtra("Video Path"))
    }

    @Test
    fun bookmarkListDeletesWhatEditModeSelectedAndOpensARow() {
        val store = open("lights.html").first.bookmarkStore
        store.addBookmark(manual, "Headlights", "lights.html#headlights")
        store.addBookmark(manual, "Fuel flap", "refuelling.html#fuel-flap")
        // Drops the activities started so far, so nextStartedActivity below sees only the row
        // click.
        shadowOf(app).clearNextStartedActivities()

        val activity = Robolectric.buildActivity(BookmarkActivity::class.java, BookmarkActivity.createIntent(app, null)).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.fragments[0] as BookmarkFragment
        val list = activity.window.decorView.find<RecyclerView>().single()
        // CheckBox is itself a TextView, so edit-mode check boxes are filtered out to leave only
        // the titles.
        fun rows() = list.find<TextView>().filter { it !is CheckBox }.map { it.text.toString() }
        // Sorted by title: Fuel flap comes first although it was added second.
        assertEquals(listOf("Fuel flap", "Headlights"), rows())

        // Edit mode, then a click on row 0 selects Fuel flap, then delete removes the selection
        // from the store.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_edit))
        idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_delete))
        idle()

        assertEquals(listOf("Headlights"), store.getSortedBookmarks(manual).blockingGet()!!.map { it.title })
        // Lays the list out again at 1080 x 1920 so its children reflect the changed data before
        // rows() reads them.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Headlights"), rows())

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals(ArticleViewerActivity::class.java.name, article.component!!.className)
        assertEquals("lights.html#headlights", article.getStringExtra("target"))
    }
}
