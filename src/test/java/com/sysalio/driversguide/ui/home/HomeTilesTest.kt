/*
 * Robolectric tests of the home screen, built from a sample manual parsed from the stubs folder.
 * They cover its header, its tiles and their order, the search menu's scrim, the header and search
 * buttons, the fallback to the garage when no manual is stored, and drilling from a chapter to an
 * article. @Before parses the home page and table of contents into a Manual, adds two extra links
 * and stores it, with RxJava io work running on the calling thread. openHome builds HomeActivity,
 * sets a HomeFragment and drains the activities home started on its own, so each later click's
 * intent is first in the queue. views, tiles and drill find what to click by walking the view
 * tree.
 */
package com.sysalio.driversguide.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.manual.parser.ManualParser
import app.manual.toc.ManualTocParser
import app.xml.XmlParserFactory
import com.mini.driversguide.usa.R
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.ui.common.subentry.SubentriesActivity
import com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualSubentriesActivity
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.ui.ManualCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xmlparsing.UidGenerator
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeTilesTest {

    private val app = RuntimeEnvironment.getApplication() as DriversGuideApplication
    private lateinit var manual: Manual

    @Before
    fun storeSampleManual() {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setIoSchedulerHandler { io.reactivex.rxjava3.schedulers.Schedulers.trampoline() }
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler { io.reactivex.schedulers.Schedulers.trampoline() }
        // The sample MINI manual's home page and table of contents, parsed as the setup does.
        val content = File("stubs/manuals/mini-hatch/en-US/content/struct")
        manual = Manual.Builder().withVin("WMWXR3C08K2H12345").withDescription("MINI Hatch")
            .withContentUrl("https://manual.example/content.zip").build()
        // Both parsers write into the same manual object before it is stored.
        ManualParser(XmlParserFactory()).parse(File(content, "tpo.xml").inputStream(), manual)
        ManualTocParser(XmlParserFactory(), UidGenerator(1)).parse(File(content, "tocmain.tml").inputStream(), manual)
        // A "pdf" target and an http URL add two more tiles; the category test expects them to
        // open the PDF list and an intent carrying that URL.
        link("PDF manuals", "pdf")
        link("More videos", "http://media.example/videos/")
        app.mManualStore.addManual(manual, app)
    }

    @After
    fun resetSchedulers() {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.reset()
        io.reactivex.plugins.RxJavaPlugins.reset()
    }

    /**
     * Links are created with id 0 and point back at the manual; title and target are set after
     * construction.
     */
    private fun link(title: String, target: String) =
        manual.addLink(ManualLink(0, manual).apply { this.title = title; this.target = target })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openHome(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The root fragment is set explicitly, using HomeFragment.newInstance.
        home.setRootFragment(HomeFragment.newInstance(home))
        idle()
        // What the home screen started on its own (the policy check) is not a tile's doing.
        while (shadowOf(home).nextStartedActivity != null) { }
        return home
    }

    private fun tiles(home: Activity): List<View> {
        // The tiles are the direct children of home_tiles, in display order.
        val container = home.findViewById<LinearLayout>(R.id.home_tiles)
        return (0 until container.childCount).map { container.getChildAt(it) }
    }

    /**
     * Each tile is a LinearLayout whose second child is the TextView holding its label; any other
     * layout fails the casts.
     */
    private fun View.label() = (this as LinearLayout).getChildAt(1).let { (it as TextView).text.toString() }

    /** Clicks the row of a sub-entry list that shows [text] and returns the started intent. */
    private fun drill(screen: Activity, text: String): Intent {
        val list = views(screen.findViewById(R.id.fragment_container)).filterIsInstance<RecyclerView>().single()
        // Exact measure specs of 1080 by 4000 plus a layout give the list room to create its rows;
        // without them childCount can be 0 and first() fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> row.findViewById<TextView>(R.id.subentry_description).text == text }
        row.performClick()
        idle()
        return shadowOf(screen).nextStartedActivity
    }

    /**
     * Pre-order list of a view and all its descendants, the view itself first; a view that is not
     * a ViewGroup adds only itself.
     */
    private fun views(view: View): List<View> = listOf(view) +
        ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun homeShowsTheVehicleAndTheStoredManualsTilesInTitleOrder() {
        val home = openHome()

        assertEquals("MINI Hatch", home.findViewById<TextView>(R.id.home_header_vehicle_name).text.toString())
        // The tiles are expected in alphabetical order of title, including the two links added in
        // @Before.
        assertEquals(
            listOf("Bookmarks", "FAQ", "Indicator and warning lights", "Legal notes", "More videos",
                "Owner's Manual", "PDF manuals", "Quick Links", "Quick Reference", "Videos"),
            tiles(home).map { it.label() })

        // The search menu's scrim dims home only while the menu is open.
        val shown = views(home.findViewById(R.id.fragment_container))
        // The scrim is found as the only clickable view whose background is a ColorDrawable in the
        // scrim color; single() fails if none or several match.
        val scrim = shown.single { it.isClickable && (it.background as? ColorDrawable)?.color == home.getColor(R.color.scrim) }
        assertFalse(scrim.isShown)
        // open(false) opens the menu without animation, so idling is enough for the scrim to show.
        shown.filterIsInstance<com.github.clans.fab.FloatingActionMenu>().single().open(false)
        idle()
        assertTrue(scrim.isShown)
    }

    @Test
    fun headerMenuAndSearchButtonOpenTheirScreens() {
        val home = openHome()
        // The text-search button is chosen by its label text among the FloatingActionButtons in
        // the view tree.
        val textSearch = views(home.findViewById(R.id.fragment_container))
            .filterIsInstance<com.github.clans.fab.FloatingActionButton>()
            .first { it.labelText == home.getString(R.string.search_by_text_label) }

        // Each click is followed by taking its started activity, so the list keeps click order:
        // garage, account, imprint, then text search.
        val opened = listOf(R.id.home_garage_button, R.id.home_account_button, R.id.home_imprint_button)
            .map { home.findViewById<View>(it) }.plus(textSearch).map {
                it.performClick()
                shadowOf(home).nextStartedActivity.component!!.className.substringAfterLast('.')
            }

        assertEquals(listOf("GarageActivity", "AccountManagementActivity", "ImprintActivity", "SearchByTextActivity"), opened)
    }

    @Test
    fun withoutAStoredManualTheGarageOpens() {
        // Removing the only stored manual leaves home with no manual to show.
        app.mManualStore.removeManual(app, manual)
        val home = openHome()

        // With no manual, home hands over to the garage (which offers adding one).
        assertEquals("GarageFragment", home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass.simpleName)
    }

    @Test
    fun eachTileOpensTheScreenOfItsCategory() {
        val home = openHome()

        val opened = tiles(home).associate { tile ->
            tile.performClick()
            val intent = shadowOf(home).nextStartedActivity
            // An intent with no component records its data URL instead; a tile that starts
            // nothing, or an intent with neither, records null.
            tile.label() to (intent?.component?.className?.substringAfterLast('.') ?: intent?.dataString)
        }

        // "Legal notes" is expected to record null, and four tiles are expected to open
        // SubentriesActivity.
        assertEquals(
            mapOf(
                "Bookmarks" to "BookmarkActivity",
                "FAQ" to "ArticleViewerActivity",
                "Indicator and warning lights" to "ArticleViewerActivity",
                "Legal notes" to null,
                "More videos" to "http://media.example/videos/",
                "Owner's Manual" to "SubentriesActivity",
                "PDF manuals" to "PdfListActivity",
                "Quick Links" to "SubentriesActivity",
                "Quick Reference" to "SubentriesActivity",
                "Videos" to "SubentriesActivity"),
            opened)
    }

    @Test
    fun drillingFromAChapterReachesItsSubEntriesAndThenAnArticle() {
        // The Owner's Manual link is found by its target struct/tocmain.tml.
        val ownersManual = manual.manualLinks.first { it.target == "struct/tocmain.tml" }
        val chapters = Robolectric.buildActivity(SubentriesActivity::class.java,
            SubentriesActivity.createIntent(app, ownersManual, ManualCategory.OWNERS_MANUAL)).setup().get()
        idle()

        // A chapter with one tab opens that tab's article at once.
        assertEquals("cockpit.html", drill(chapters, "At a glance").getStringExtra("target"))

        // A chapter with several tabs starts OwnersManualSubentriesActivity instead, and its
        // intent is then used to launch that screen.
        val subEntries = drill(chapters, "Mobility")
        assertEquals("OwnersManualSubentriesActivity", subEntries.component!!.className.substringAfterLast('.'))
        val tabs = Robolectric.buildActivity(OwnersManualSubentriesActivity::class.java, subEntries).setup().get()
        idle()

        // Drilling into a tab finally starts the article viewer, with the article's file as
        // target.
        val article = drill(tabs, "Refuelling")
        assertEquals("ArticleViewerActivity", article.component!!.className.substringAfterLast('.'))
        assertEquals("refuelling.html", article.getStringExtra("target"))
    }
}
