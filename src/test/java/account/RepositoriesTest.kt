package account

import app.storage.ManualsDatabase
import com.sysalio.driversguidecore.model.data.Manual
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = ManualsDatabase(context)

    private fun manual(vin: String, year: Int): Manual =
        Manual.Builder().withVin(vin).withDate(DateTime(year, 1, 1, 0, 0)).build()

    @Test
    fun manualsLoadNewestFirstAndTheActiveOneFollowsAddAndRemove() {
        val older = manual("WMWOLDER000000001", 2019)
        val newer = manual("WMWNEWER000000002", 2023)
        val repository = ManualRepository(database)
        repository.addManual(newer, context)
        repository.addManual(older, context)
        assertEquals(older.vin, repository.activeManual.blockingGet()!!.vin)

        // Loaded again, the newest version comes first and is active.
        val reloaded = ManualRepository(database)
        assertEquals(listOf(newer.vin, older.vin), reloaded.getManualsSingle().blockingGet().map { it.vin })
        assertEquals(newer.vin, reloaded.activeManual.blockingGet()!!.vin)

        // Removing a manual after the active one keeps it; removing the active one selects the first.
        reloaded.selectManualByVin(context, older.vin)
        reloaded.removeManual(context, reloaded.findManualByVin(newer.vin).blockingGet()!!)
        assertEquals(older.vin, reloaded.activeManual.blockingGet()!!.vin)
        reloaded.removeManual(context, reloaded.activeManual.blockingGet()!!)
        assertTrue(reloaded.activeManual.isEmpty.blockingGet())
        assertFalse(ManualRepository(database).hasManuals)
    }

    @Test
    fun bookmarksAreKeptPerManual() {
        val first = manual("WMWFIRST000000001", 2020)
        val second = manual("WMWSECOND00000002", 2020)
        val bookmarks = BookmarkRepository(database)
        bookmarks.addBookmark(first, "Wipers", "wipers.html#a")
        bookmarks.addBookmark(first, "Lights", "lights.html")
        bookmarks.addBookmark(second, "Tyres", "tyres.html")

        val reloaded = BookmarkRepository(database)
        assertEquals(listOf("Lights", "Wipers"), reloaded.getSortedBookmarks(first).blockingGet()!!.map { it.title })
        assertTrue(reloaded.hasBookmark(first, "Wipers", "wipers.html#a").blockingGet())

        reloaded.removeBookmark(first, "Wipers", "wipers.html#a")
        assertFalse(reloaded.hasBookmark(first, "Wipers", "wipers.html#a").blockingGet())
        assertEquals(listOf("Lights"), BookmarkRepository(database).getSortedBookmarks(first).blockingGet()!!.map { it.title })
        assertEquals(1, reloaded.getManualBookmarks(second).blockingGet()!!.size)
    }
}
