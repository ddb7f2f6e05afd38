/*
 * Robolectric tests of ManualRepository and BookmarkRepository against a ManualsDatabase built on
 * the test application. Each test builds manuals with the manual helper, stores them through one
 * repository, then often opens a second repository on the same database. Because that second
 * instance has to load its state from storage, it shows what actually persisted. Results come back
 * as Rx sources and are read synchronously with blockingGet.
 */
package account

import app.storage.ManualsDatabase
import com.sysalio.driversguidecore.model.data.IndexEntry
import com.sysalio.driversguidecore.model.data.IndexItem
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every repository a test opens shares this database, so a fresh repository sees what an
     * earlier one wrote.
     */
    private val database = ManualsDatabase(context)

    /**
     * Only the VIN and the date are set, and the year of the date decides the load order checked
     * below.
     */
    private fun manual(vin: String, year: Int): Manual =
        Manual.Builder().withVin(vin).withDate(DateTime(year, 1, 1, 0, 0)).build()

    @Test
    fun manualsLoadNewestFirstAndTheActiveOneFollowsAddAndRemove() {
        val older = manual("WMWOLDER000000001", 2019)
        val newer = manual("WMWNEWER000000002", 2023)
        val repository = ManualRepository(database)
        repository.addManual(newer, context)
        repository.addManual(older, context)
        // In the instance that added them, the manual added last (older) is the active one, even
        // though it is not first in date order.
        assertEquals(older.vin, repository.activeManual.blockingGet()!!.vin)

        // Loaded again, the newest version comes first and is active.
        val reloaded = ManualRepository(database)
        // The order comes from the date, not from insertion: the 2023 manual loads before the 2019
        // one although it was added first.
        assertEquals(listOf(newer.vin, older.vin), reloaded.getManualsSingle().blockingGet().map { it.vin })
        assertEquals(newer.vin, reloaded.activeManual.blockingGet()!!.vin)

        // Removing a manual after the active one keeps it; removing the active one selects the first.
        reloaded.selectManualByVin(context, older.vin)
        // Newer is not the active manual here, so removing it leaves older active.
        reloaded.removeManual(context, reloaded.findManualByVin(newer.vin).blockingGet()!!)
        assertEquals(older.vin, reloaded.activeManual.blockingGet()!!.vin)
        reloaded.removeManual(context, reloaded.activeManual.blockingGet()!!)
        // With no manuals left, activeManual completes empty instead of emitting a manual.
        assertTrue(reloaded.activeManual.isEmpty.blockingGet())
        // A fresh repository confirms that the removals reached the database.
        assertFalse(ManualRepository(database).hasManuals)
    }

    @Test
    fun exteriorViewsFallBackToThePanoramaAndAMissingInteriorViewEndsTheLookup() {
        val manual = manual("WMWPANORAMA000001", 2021)
        // Only an entry titled as the interior panoramic view is added, so no front or rear entry
        // of their own exists.
        manual.addPictureSearchEntry(PictureSearchEntry(manual, "xml/panorama.xml").apply { titleId = "gfx__interior__panoramic__view" })
        val repository = ManualRepository(database)
        repository.addManual(manual, context)
        // The timeouts make a lookup that never ends fail instead of hang.
        assertEquals("xml/panorama.xml", repository.getFrontPictureSearchEntry().timeout(5, TimeUnit.SECONDS).blockingGet().targetSource)
        assertEquals("xml/panorama.xml", repository.getRearPictureSearchEntry().timeout(5, TimeUnit.SECONDS).blockingGet().targetSource)
        // In the first test the manual added last became active, so the interior lookup now runs
        // against a manual with no picture entries. It must fail with NoSuchElementException
        // rather than time out.
        repository.addManual(manual("WMWNOPICTURES0002", 2021), context)
        assertThrows(NoSuchElementException::class.java) { repository.getInteriorPictureSearchEntry().timeout(5, TimeUnit.SECONDS).blockingGet() }
    }

    @Test
    fun searchFindsAWordThatTheIndexWritesCapitalized() {
        val manual = manual("WMWINDEX000000001", 2021)
        // The index holds the name capitalized, while the search below is given lowercase text.
        manual.indexes.add(IndexEntry(manual).apply { name = "Engine Oil" })
        val repository = ManualRepository(database)
        repository.addManual(manual, context)
        // Results are cast to IndexItem to reach the entry name, and lowercase "oil" must still
        // find "Engine Oil".
        assertEquals(listOf("Engine Oil"), repository.search("oil").blockingGet().map { (it as IndexItem).indexEntry.name })
    }

    @Test
    fun bookmarksAreKeptPerManual() {
        val first = manual("WMWFIRST000000001", 2020)
        val second = manual("WMWSECOND00000002", 2020)
        val bookmarks = BookmarkRepository(database)
        // Each bookmark is given by manual, title and URL; removal and lookup below pass the same
        // three values.
        bookmarks.addBookmark(first, "Wipers", "wipers.html#a")
        bookmarks.addBookmark(first, "Lights", "lights.html")
        bookmarks.addBookmark(second, "Tyres", "tyres.html")

        val reloaded = BookmarkRepository(database)
        // Sorted by title, so Lights comes before Wipers although it was added second.
        assertEquals(listOf("Lights", "Wipers"), reloaded.getSortedBookmarks(first).blockingGet()!!.map { it.title })
        assertTrue(reloaded.hasBookmark(first, "Wipers", "wipers.html#a").blockingGet())

        // Removal takes the same title and URL that the bookmark was added with.
        reloaded.removeBookmark(first, "Wipers", "wipers.html#a")
        assertFalse(reloaded.hasBookmark(first, "Wipers", "wipers.html#a").blockingGet())
        // A new repository shows that the removal persisted and that only Lights is left.
        assertEquals(listOf("Lights"), BookmarkRepository(database).getSortedBookmarks(first).blockingGet()!!.map { it.title })
        // Changes to the first manual's bookmarks leave the second manual's single bookmark alone.
        assertEquals(1, reloaded.getManualBookmarks(second).blockingGet()!!.size)
    }

    @Test
    fun bookmarksWithoutATitleSortBeforeTheTitledOnes() {
        val manual = manual("WMWUNTITLED000001", 2020)
        val bookmarks = BookmarkRepository(database)
        // The titles mix null and letters out of order, and each URL is built from its title, so a
        // null title gives the URL "null.html".
        listOf("F", null, "C", null, "A", "E", null, "B", null, "D").forEach { bookmarks.addBookmark(manual, it, "$it.html") }
        // All four untitled bookmarks sort first, followed by the titled ones from A to F.
        assertEquals(listOf(null, null, null, null, "A", "B", "C", "D", "E", "F"), bookmarks.getSortedBookmarks(manual).blockingGet()!!.map { it.title })
    }
}
