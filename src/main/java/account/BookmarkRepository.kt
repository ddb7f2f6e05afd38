/*
 * Keeps an in-memory cache of bookmarks grouped by VIN, filled from the database when the
 * repository is built, and writes each add and delete through to the database table. Reads go
 * through getManualBookmarks or getVinBookmarks, which wrap the cached set in an Rx Maybe; the
 * filtering, sorting, lookup and removal methods all build on that stream. ensureVin runs before
 * each lookup, so the map holds a set for the requested VIN.
 */
package account

import android.annotation.SuppressLint
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import app.storage.ManualsDatabase
import com.sysalio.driversguidecore.model.data.Bookmark
import com.sysalio.driversguidecore.model.data.Manual
import timber.log.Timber
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Stores and resolves the user's [Bookmark]s
 */
class BookmarkRepository(private val mDatabaseHelper: ManualsDatabase) {

    /**
     * An absent key means nothing has been loaded or added for that VIN yet; ensureVin creates an
     * empty set on demand.
     */
    private val bookmarksByVin: MutableMap<String, MutableSet<Bookmark>> = ArrayMap()

    init {
        // Runs in the constructor, so the database is read synchronously on whichever thread
        // creates the repository.
        loadAll()
    }

    private fun loadAll() {
        for (bookmark in mDatabaseHelper.bookmarks.queryForAll()) {
            ensureVin(bookmark.vin)
            bookmarksByVin[bookmark.vin]?.add(bookmark)
        }
    }

    private fun deleteAndForget(bookmarks: Set<Bookmark>, vin: String) {
        mDatabaseHelper.bookmarks.delete(bookmarks)
        // Drops the whole VIN entry, so a later ensureVin starts that VIN again with an empty set.
        bookmarksByVin.remove(vin)
    }

    private fun ensureVin(vin: String) {
        if (!bookmarksByVin.containsKey(vin)) {
            bookmarksByVin[vin] = ArraySet()
        }
    }

    private fun queryBookmarks(manual: Manual, title: String, link: String): Observable<Bookmark> {
        // A bookmark is emitted only when both its link and its title equal the given values.
        return getManualBookmarks(manual)
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { it.link == link }
            .filter { it.title == title }
    }

    fun getArticleBookmarks(manual: Manual, articleTarget: String): Single<Set<Bookmark>> {
        val targetFilename = articleTarget.replace("xml/", "")
        // Example: "xml/guide.intro.xml" becomes "guide.intro.xml", which splits into "guide",
        // "intro" and "xml", so the article filename is "guide".
        val split = targetFilename.split("\\.".toRegex())
        // The article filename is the part of the target before the first dot
        val articleFilename = split
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()[0]

        return getBookmarksForArticle(manual, articleFilename)
    }

    fun getBookmarksForArticle(manual: Manual, articleFilename: String): Single<Set<Bookmark>> {
        // A link matches when the part before '#' without its last extension equals the filename,
        // so "guide.xml#s2" gives "guide"; null links never match, and no match yields an empty
        // set.
        return getManualBookmarks(manual)
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { it.link?.substringBefore('#')?.substringBeforeLast('.') == articleFilename }
            .collect({ArraySet<Bookmark>()}, {set, bookmark -> set.add(bookmark)})
            .map { it.toSet() }
    }

    fun getManualBookmarks(manual: Manual): Maybe<Set<Bookmark>> {
        ensureVin(manual.vin)
        // The !! holds because ensureVin has just added the key; the Maybe wraps the live cached
        // set, so it always emits a value and never completes empty.
        return Maybe.just(bookmarksByVin[manual.vin]!!)
    }

    /**
     * @see [getManualBookmarks]
     */
    fun getVinBookmarks(vin: String): Maybe<Set<Bookmark>> {
        ensureVin(vin)
        return Maybe.just(bookmarksByVin[vin]!!)
    }

    fun getSortedBookmarks(manual: Manual): Maybe<List<Bookmark>> {
        return getManualBookmarks(manual)
            .toObservable()
            .flatMap { Observable.fromIterable(it) }
            .toSortedList { b1, b2 ->
                // A null title sorts before every other title.
                compareValues(b1.title, b2.title)
            }.toMaybe()
    }

    /**
     * After ensureVin the let block always runs, so the database delete is issued even when the
     * set did not contain the bookmark.
     */
    fun deleteBookmark(bookmark: Bookmark) {
        val vin = bookmark.vin
        ensureVin(vin)
        bookmarksByVin[vin]?.let {
            it.remove(bookmark)
            mDatabaseHelper.bookmarks.delete(bookmark)
        }
    }

    @SuppressLint("CheckResult")
    fun removeBookmark(manual: Manual, title: String, link: String) {
        // Only the first matching bookmark is deleted; when none matches, firstOrError signals an
        // error that is only logged. The source is Maybe.just, so this runs synchronously.
        queryBookmarks(manual, title, link)
            .firstOrError()
            .subscribe(
                { this.deleteBookmark(it) },
                { Timber.e(it, "Failed to remove bookmark for article %s", link) }
            )
    }

    fun saveBookmarks(bookmarks: List<Bookmark>) {
        // Each bookmark goes into the set for its own VIN, so one list may fill several VINs.
        for (bookmark in bookmarks) {
            ensureVin(bookmark.vin)
            bookmarksByVin[bookmark.vin]?.let {
                it.add(bookmark)
                mDatabaseHelper.bookmarks.create(bookmark)
            }
        }
    }

    fun addBookmark(manual: Manual, title: String?, link: String?) {
        ensureVin(manual.vin)
        val bookmark = Bookmark(manual.vin, title, link)
        bookmarksByVin[manual.vin]?.let { bookmarks ->
            bookmarks.add(bookmark)
            mDatabaseHelper.bookmarks.create(bookmark)
        }
    }

    fun hasBookmark(manual: Manual, title: String, link: String): Single<Boolean> {
        // Emits true as soon as any bookmark matches and false when the query is empty.
        return queryBookmarks(manual, title, link).any { true }
    }

    @SuppressLint("CheckResult")
    fun clearBookmarksForVin(vin: String) {
        // getVinBookmarks always emits a set, possibly empty, so deleteAndForget runs
        // synchronously and removes the VIN entry.
        getVinBookmarks(vin)
            .subscribe(
                { deleteAndForget(it, vin) },
                { Timber.e(it, "Failed to remove related bookmarks for manual") }
            )
    }

}
