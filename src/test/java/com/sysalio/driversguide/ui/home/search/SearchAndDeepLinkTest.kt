/*
 * Robolectric tests for the text search screen and for search and open deep links delivered to a
 * running HomeActivity. Each test starts from the sample manual that SampleManual.store() saves,
 * and finds views by type with SampleManual's find. A typed or linked query is checked twice: by
 * the rows in the results list, and by the intent a hit or a link starts, read from the
 * application's shadow in start order.
 */
package com.sysalio.driversguide.ui.home.search

import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity
import com.sysalio.driversguide.ui.home.SampleManual
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguide.ui.home.SampleManual.find
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity
import com.sysalio.driversguidecore.model.data.Manual
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchAndDeepLinkTest {
    /**
     * A getter, so every use reads SampleManual.app anew.
     */
    private val app get() = SampleManual.app

    @Before
    fun setUp() {
        SampleManual.store()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next activity started, passing over the policy screen that the home opens for this user without consents. */
    private fun nextStartedBesidesPolicy(): Intent = generateSequence { shadowOf(app).nextStartedActivity }
        .first { it.component?.className != PolicyAcceptanceActivity::class.java.name }

    /**
     * Idling after setup lets the screen's posted search work finish before rows are read.
     */
    private fun searchScreen(intent: Intent): SearchByTextActivity {
        val activity = Robolectric.buildActivity(SearchByTextActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * The list is laid out at 1080 by 1920 so its rows exist; the result holds the text of every
     * TextView in the list in row order, including empty video titles.
     */
    private fun SearchByTextActivity.hits(): List<String> {
        val list = window.decorView.find<RecyclerView>().single()
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.find<TextView>().map { it.text.toString() }
    }

    /**
     * The SearchView is the action view of the toolbar's search menu item.
     */
    private fun SearchByTextActivity.searchView() =
        window.decorView.find<Toolbar>().single().menu.findItem(R.id.menu_item_search).actionView as SearchView

    @Test
    fun typedQueryListsMatchingIndexEntriesAndVideosAndAHitOpensItsArticle() {
        val screen = searchScreen(SearchByTextActivity.createIntent(app))
        val searchView = screen.searchView()
        assertTrue(searchView.isShown && !searchView.isIconified)

        // Text typed into the SearchView's own EditText runs the search without submitting.
        searchView.find<EditText>().single().setText("fuel")
        idle()
        // Each match once; the refuelling video (named mini_refuelling, untitled in the sample) sorts first.
        assertEquals(listOf("", "Fuel grade", "Fuel flap"), screen.hits())
        // One ImageView per row: only the video row shows it, the two index entries hide theirs.
        val icons = screen.window.decorView.find<RecyclerView>().single().find<ImageView>()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), icons.map { it.visibility })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.no_results).visibility)

        // A narrower query leaves one hit, and clicking it opens its article with the anchor
        // target and search_result set to true.
        searchView.setQuery("fuel flap", false)
        idle()
        assertEquals(listOf("Fuel flap"), screen.hits())
        screen.window.decorView.find<RecyclerView>().single().find<TextView>().single().performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals(ArticleViewerActivity::class.java.name, article.component!!.className)
        assertEquals("refuelling.html#fuel-flap", article.getStringExtra("target"))
        assertTrue(article.getBooleanExtra("search_result", false))
    }

    @Test
    fun searchDeepLinkOpensItsFirstHitOrTheSearchScreenWithTheQuery() {
        // The query is appended per case: "headlights" opens its article straight away, while
        // "wipers" has no hit and opens the search screen.
        val link = "minidriversguide://search?vin=${SampleManual.VIN}&query="
        // A link reaching the running app: HomeActivity parses it and its home screen opens the search.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        // newIntent hands the link to the already running home activity; idle lets it act on the
        // link.
        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link + "headlights")))
        idle()
        val article = nextStartedBesidesPolicy()
        assertEquals(ArticleViewerActivity::class.java.name, article.component!!.className)
        assertEquals("lights.html#headlights", article.getStringExtra("target"))

        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link + "wipers")))
        idle()
        val search = nextStartedBesidesPolicy()
        assertEquals(SearchByTextActivity::class.java.name, search.component!!.className)

        // Built from the intent the link started, the screen shows the query in its SearchView, an
        // empty list and a visible no_results view.
        val screen = searchScreen(search)
        assertEquals("wipers", screen.searchView().query.toString())
        assertEquals(emptyList<String>(), screen.hits())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_results).visibility)
    }

    @Test
    fun openDeepLinkSelectsItsVehicle() {
        // With a second vehicle stored, the active manual read afterwards must be the one whose
        // vin the open link names; blockingGet()!! fails if none is active.
        app.mManualStore.addManual(Manual.Builder().withVin("WMWOTHER000000001").build(), app)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()

        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("minidriversguide://open?vin=${SampleManual.VIN}")))
        idle()

        assertEquals(SampleManual.VIN, app.mManualStore.activeManual.blockingGet()!!.vin)
    }
}
