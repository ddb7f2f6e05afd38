/*
 * Keeps the downloaded manuals in memory and lets callers query, search and change them. At
 * construction every manual is loaded from the database into a list sorted by version, and a
 * selected index into that list picks the active manual. Most queries start from activeManual, a
 * Maybe that is empty when the index is out of range, and turn one of its collections into an
 * Observable to filter, search or pick the first match. Add, remove and update calls write through
 * the DAOs and change the list and the selected index together. The search methods run several
 * matching passes in a fixed order, drop duplicates, then merge index results with animation
 * results.
 */
package account

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.MigrationEvent
import app.analytics.EventBus
import app.analytics2.Analytics
import app.brand.VehicleFiles
import app.storage.ManualsDatabase
import app.storage.PreferencesStore
import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.AnimationContent
import com.sysalio.driversguidecore.model.data.AnimationListItem
import com.sysalio.driversguidecore.model.data.ContentItem
import com.sysalio.driversguidecore.model.data.IndexEntry
import com.sysalio.driversguidecore.model.data.IndexItem
import com.sysalio.driversguidecore.model.data.ListItem
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualEntry
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.model.data.ManualTocItem
import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import com.sysalio.driversguidecore.ui.ManualCategory
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.exceptions.Exceptions
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.NoSuchElementException
import java.util.regex.Pattern
import kotlin.math.max
import com.sysalio.driversguidecore.ui.ManualCategoryComparator
import timber.log.Timber
import kotlin.jvm.internal.Lambda
import io.reactivex.rxjava3.core.ObservableSource

/**
 * The constructor reads every stored manual through manualDao once. After that, the list changes
 * only through this class's own methods, because downloadedManuals is private.
 */
class ManualRepository internal constructor(mDatabaseHelper: ManualsDatabase) {

    /**
     * True when targetSource contains "start_gfxindex" anywhere in it; a null targetSource gives
     * false. startingPictureSearchEntry passes this object to filter to find the starting entry.
     */
    private object PictureStartIndexFilter: Lambda<Boolean>(1), (PictureSearchEntry) -> Boolean {
        override fun invoke(pictureSearchEntry: PictureSearchEntry): Boolean = pictureSearchEntry.targetSource?.contains("start_gfxindex") ?: false
    }

    /**
     * Turns a list into an Observable that emits its elements in list order, so it can serve as
     * the function for flatMap or concatMap.
     */
    private object PictureSearchEntryListToSequence: Lambda<ObservableSource<out PictureSearchEntry>>(1), (List<PictureSearchEntry>) -> ObservableSource<out PictureSearchEntry> {
        override fun invoke(source: List<PictureSearchEntry>): ObservableSource<out PictureSearchEntry> = Observable.fromIterable(source)
    }

    /**
     * Same conversion as PictureSearchEntryListToSequence: emits the list's entries one by one, in
     * order.
     */
    private object PictureEntryListToSequence: Lambda<ObservableSource<out PictureSearchEntry>>(1), (List<PictureSearchEntry>) -> ObservableSource<out PictureSearchEntry> {
        override fun invoke(list: List<PictureSearchEntry>): ObservableSource<out PictureSearchEntry> {
            return Observable.fromIterable(list)
        }
    }

    /**
     * Same conversion again, for picture search entries.
     */
    private object PictureEntryListToSequenceAlt: Lambda<ObservableSource<out PictureSearchEntry>>(1), (List<PictureSearchEntry>) -> ObservableSource<out PictureSearchEntry> {
        override fun invoke(source: List<PictureSearchEntry>): ObservableSource<out PictureSearchEntry> {
            return Observable.fromIterable(source)
        }
    }

    /**
     * Maps a possibly null manual to its picture search entries. A null manual or a null list both
     * give an empty list, so callers downstream never see null.
     */
    private object ManualPictureEntries: Lambda<List<PictureSearchEntry>>(1), (Manual?) -> List<PictureSearchEntry> {
        override fun invoke(manual: Manual?): List<PictureSearchEntry> {
            return manual?.pictureSearchEntries ?: emptyList()
        }
    }

    /**
     * Same mapping as ManualPictureEntries, with the same empty-list result for a null manual or
     * list.
     */
    private object ManualPictureEntriesList: Lambda<List<PictureSearchEntry>>(1), (Manual?) -> List<PictureSearchEntry> {
        override fun invoke(manual: Manual?): List<PictureSearchEntry> {
            return manual?.pictureSearchEntries ?: emptyList()
        }
    }

    /**
     * Same null-to-empty mapping for picture search entries.
     */
    private object ManualPictureEntriesFallback: Lambda<List<PictureSearchEntry>>(1), (Manual?) -> List<PictureSearchEntry> {
        override fun invoke(manual: Manual?): List<PictureSearchEntry> {
            return manual?.pictureSearchEntries ?: emptyList()
        }
    }

    /**
     * Keeps only entries whose isFrontView is true, which is the same test
     * getFrontPictureSearchEntry writes inline.
     */
    private object PictureSearchVisibility: Lambda<Boolean>(1), (PictureSearchEntry) -> Boolean {
        override fun invoke(obj: PictureSearchEntry): Boolean = obj.isFrontView
    }

    /**
     * Emits the index entries of a list one by one, in list order.
     */
    private object IndexEntryListToSequence: Lambda<ObservableSource<out IndexEntry>>(1), (List<IndexEntry>) -> ObservableSource<out IndexEntry> {
        override fun invoke(list: List<IndexEntry>): ObservableSource<out IndexEntry> {
            return Observable.fromIterable(list)
        }
    }

    /**
     * Same list-to-Observable conversion for index entries.
     */
    private object IndexEntryListToSequenceB: Lambda<ObservableSource<out IndexEntry>>(1), (List<IndexEntry>) -> ObservableSource<out IndexEntry> {
        override fun invoke(list: List<IndexEntry>): ObservableSource<out IndexEntry> {
            return Observable.fromIterable(list)
        }
    }

    /**
     * A consumer that accepts an entry and does nothing with it.
     */
    private object PictureEntryIgnorer: Lambda<Unit>(1), (PictureSearchEntry) -> Unit {
        override fun invoke(entry: PictureSearchEntry) {
            // No-op
        }
    }

    /**
     * Maps a possibly null manual to its animations, giving an empty list when the manual or its
     * list is null.
     */
    private object ManualAnimationsList: Lambda<List<Animation>>(1), (Manual?) -> List<Animation> {
        override fun invoke(
            manual: Manual?
        ) =
                manual?.animations ?: emptyList()
    }

    /**
     * Same null-to-empty mapping for animations.
     */
    private object ManualAnimationsFallback: Lambda<List<Animation>>(1), (Manual?) -> List<Animation> {
        override fun invoke(manual: Manual?): List<Animation> {
            return manual?.animations ?: emptyList()
        }
    }

    /**
     * Same null-to-empty mapping for animations.
     */
    private object ManualAnimations: Lambda<List<Animation>>(1), (Manual?) -> List<Animation> {
        override fun invoke(manual: Manual?): List<Animation> {
            return manual?.animations ?: emptyList()
        }
    }

    /**
     * Maps a possibly null manual to its top-level manual entries, or to an empty list.
     */
    private object ManualEntries: Lambda<List<ManualEntry>>(1), (Manual?) -> List<ManualEntry> {
        override fun invoke(
            manual: Manual?
        ) =
                manual?.manualEntries ?: emptyList()
    }

    /**
     * Orders two links by the category each one resolves to through
     * ManualCategory.Lookup.findByLink, compared with a ManualCategoryComparator built on every
     * call. If either link has no category, the result is 0 and the pair keeps its relative order
     * in a stable sort.
     */
    private object ManualLinkComparator: Lambda<Int>(2), (ManualLink, ManualLink) -> Int {
        override fun invoke(manualLink1: ManualLink, manualLink2: ManualLink): Int {
            val cat1 = ManualCategory.Lookup.findByLink(manualLink1)
            val cat2 = ManualCategory.Lookup.findByLink(manualLink2)
            return if (cat1 != null && cat2 != null) ManualCategoryComparator().compare(cat1, cat2) else 0
        }
    }

    /**
     * Keeps only links that findByLink resolves to a category.
     */
    private object ManualLinkFilter: Lambda<Boolean>(1), (ManualLink) -> Boolean {
        override fun invoke(
            manualLink: ManualLink
        ) =
                ManualCategory.Lookup.findByLink(manualLink) != null
    }

    /**
     * Same list-to-Observable conversion for index entries.
     */
    private object IndexEntryListToSequenceAlt: Lambda<ObservableSource<out IndexEntry>>(1), (List<IndexEntry>) -> ObservableSource<out IndexEntry> {
        override fun invoke(list: List<IndexEntry>): ObservableSource<out IndexEntry> {
            return Observable.fromIterable(list)
        }
    }

    /**
     * Delegates to IndexEntry's own compareTo, so the ordering is whatever that type defines.
     */
    private object IndexEntryComparator: (IndexEntry, IndexEntry) -> Int {
        override fun invoke(indexEntry: IndexEntry, indexEntryB: IndexEntry): Int {
            return indexEntry.compareTo(indexEntryB)
        }
    }

    /**
     * Matches when any word of the lowercased name, sortKey or initialKey starts with term,
     * ignoring case. Null fields count as empty. For example, with name "Engine oil level" and
     * term "oil", the parts are "engine", "oil" and "level", so the entry matches; the term
     * "ngine" does not. An empty term matches every entry, because every string starts with the
     * empty string.
     */
    private class IndexEntryTermMatcher constructor(private val term: String): Lambda<Boolean>(1), (IndexEntry) -> Boolean {
        override fun invoke(indexEntry: IndexEntry): Boolean {
            val name = indexEntry.name?.lowercase(Locale.getDefault()) ?: ""
            val sortKey = indexEntry.sortKey?.lowercase(Locale.getDefault()) ?: ""
            val initialKey = indexEntry.initialKey?.lowercase(Locale.getDefault()) ?: ""
            val parts = wordSeparatorPattern.split(name)
            val sortKeyParts = wordSeparatorPattern.split(sortKey)
            val initialKeyParts = wordSeparatorPattern.split(initialKey)
            // return true leaves invoke itself, not just the lambda, because forEach on an array
            // is inline. The three fields are checked in order and the first hit stops the scan.
            parts.forEach { if (it.startsWith(term, true)) return true }
            sortKeyParts.forEach { if (it.startsWith(term, true)) return true }
            initialKeyParts.forEach { if (it.startsWith(term, true)) return true }
            return false
        }
    }

    /**
     * Matches when any non-null component is a substring of the lowercased name, sortKey or
     * initialKey. The components are not lowercased here, so a component with an uppercase letter
     * can't match the lowercased text. An empty component matches every entry.
     */
    private class IndexEntryComponentMatcher constructor(private val componentNames: Array<String?>): Lambda<Boolean>(1), (IndexEntry) -> Boolean {
        override fun invoke(indexEntry: IndexEntry): Boolean {
            val name = indexEntry.name?.lowercase(Locale.getDefault()) ?: ""
            val sortKey = indexEntry.sortKey?.lowercase(Locale.getDefault()) ?: ""
            val initialKey = indexEntry.initialKey?.lowercase(Locale.getDefault()) ?: ""

            componentNames.forEach {
                if (it != null && (name.contains(it) || sortKey.contains(it) || initialKey.contains(it)))
                    return true
            }

            return false
        }
    }

    /**
     * Logs the throwable together with the manual key that was searched for.
     */
    private class ManualIndexLookupErrorLogger constructor(private val manualKey: String): Lambda<Unit>(1), (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Timber.e(e, "Failed to find index for manual (%s)", manualKey)
        }
    }

    /**
     * Matches when prefix occurs anywhere in fileName, not only at its start. A null fileName
     * gives false.
     */
    private class AnimationPrefixFilter constructor(private val prefix: String): Lambda<Boolean>(1), (Animation) -> Boolean {
        override fun invoke(animation: Animation): Boolean {
            val aniPath = animation.fileName
            return aniPath?.contains(prefix) ?: false
        }
    }

    /**
     * Case-insensitive substring test on title: both sides are lowercased with the default locale.
     * A null title gives false.
     */
    private class AnimationNameMatcher constructor(private val name: String): Lambda<Boolean>(1), (Animation) -> Boolean {
        override fun invoke(
            animation: Animation
        ): Boolean {
            val aniTitle = animation.title
            return aniTitle?.lowercase(Locale.getDefault())?.contains(name.lowercase(Locale.getDefault())) ?: false
        }
    }

    /**
     * Emits a list of animations one by one, in list order.
     */
    private object AnimationListToSequence: Lambda<ObservableSource<out Animation>>(1), (List<Animation>) -> ObservableSource<out Animation> {
        override fun invoke(
            list: List<Animation>
        ): ObservableSource<out Animation> = Observable.fromIterable(list)
    }

    /**
     * Same list-to-Observable conversion for animations.
     */
    private object AnimationListToSequenceCopy: Lambda<ObservableSource<out Animation>>(1), (List<Animation>) -> ObservableSource<out Animation> {
        override fun invoke(list: List<Animation>): ObservableSource<out Animation> {
            return Observable.fromIterable(list)
        }
    }

    /**
     * Same list-to-Observable conversion for animations.
     */
    private object AnimationListToSequenceSource: Lambda<ObservableSource<out Animation>>(1), (List<Animation>) -> ObservableSource<out Animation> {
        override fun invoke(source: List<Animation>): ObservableSource<out Animation> {
            return Observable.fromIterable(source)
        }
    }

    /**
     * Wraps one animation as AnimationContent, which is the wrapping the VIDEOS branch of
     * getTableOfContents does inline.
     */
    private object AnimationWrapper: Lambda<AnimationContent>(1), (Animation) -> AnimationContent {
        override fun invoke(animation: Animation): AnimationContent {
            return AnimationContent(animation)
        }
    }

    /**
     * Emits a list of manual entries one by one, in list order.
     */
    private object ManualEntryListToSequence: Lambda<ObservableSource<out ManualEntry>>(1), (List<ManualEntry>) -> ObservableSource<out ManualEntry> {
        override fun invoke(source: List<ManualEntry>): ObservableSource<out ManualEntry> {
            return Observable.fromIterable(source)
        }
    }

    /**
     * Turns an absolute path into the form VehicleFiles.toFileUri returns.
     */
    private object AbsolutePathMapper: Lambda<String>(1), (String) -> String {
        override fun invoke(absolutePath: String): String {
            return VehicleFiles.toFileUri(absolutePath)
        }
    }

    /**
     * Appends VehicleFiles.getFragment(suffixSource) to the path; the fragment comes from the
     * constructor argument, not from the path.
     */
    private class FilePathSuffixAppender constructor(private val suffixSource: String): Lambda<String>(1), (String) -> String {
        override fun invoke(
            filePath: String
        ) =
                filePath + VehicleFiles.getFragment(suffixSource)
    }

    /**
     * Logs any throwable passed to it.
     */
    private object ErrorLogger: Lambda<Unit>(1), (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Timber.e(e)
        }
    }

    /**
     * Compares vin with key using ==, so the match is exact and case-sensitive.
     */
    private class ManualKeyMatcher constructor(private val key: String): Lambda<Boolean>(1), (Manual) -> Boolean {
        override fun invoke(manual: Manual): Boolean {
            return manual.vin == key
        }
    }

    /**
     * Used for every read and write of manual rows and their child rows.
     */
    private val databaseHelper: ManualsDatabase
    /**
     * All queries read this list, and selectedIndex points into it. Once addManual has prepended
     * entries, the list is no longer in version order.
     */
    private val downloadedManuals: MutableList<Manual>
    /**
     * Position of the active manual in downloadedManuals. It starts at 0, so the highest-version
     * manual is active until something is selected. It isn't checked against the list size here;
     * getManualAt turns an out-of-range value into an empty Maybe.
     */
    private var selectedIndex = 0

    init {
        this.databaseHelper = mDatabaseHelper
        // Copied into an ArrayList so that add, set and remove work on it. The sort that follows
        // compares m2 with m1, so versions 3, 5, 1 become 5, 3, 1.
        downloadedManuals = ArrayList(mDatabaseHelper.manualDao.queryForAll())
        // Newest version first.
        downloadedManuals.sortWith(Comparator { m1: Manual, m2: Manual ->
            m2.version.compareTo(m1.version)
        })
    }

    /**
     * Each access reads selectedIndex at that moment. Maybe.just holds the manual it was given, so
     * a chain built before a selection change still uses the earlier manual when it is subscribed
     * later.
     */
    val activeManual: Maybe<Manual>
        get() = getManualAt(selectedIndex)

    /**
     * For example, with two manuals, index 2 gives an empty Maybe. After every manual is removed,
     * index 0 also gives an empty Maybe, and downstream Single operators then fail with
     * NoSuchElementException.
     */
    private fun getManualAt(index: Int): Maybe<Manual> {
        if (index >= 0 && index < downloadedManuals.size) {
            return Maybe.just(downloadedManuals[index])
        } else {
            return Maybe.empty()
        }
    }

    /**
     * The size is read when the getter runs, not when the Single is subscribed.
     */
    val numberOfManuals: Single<Int>
        get() = Single.just(downloadedManuals.size)

    /**
     * A synchronous check of the same list that numberOfManuals reports on.
     */
    val hasManuals: Boolean
        get() = !downloadedManuals.isEmpty()

    /**
     * Maps the count to a flag: 0 gives false, and any larger count gives true.
     */
    val hasAnyManuals: Single<Boolean>
        get() = numberOfManuals.map { count: Int -> count > 0 }

    /**
     * Emits the same mutable list object this class changes, not a copy. Adds and removes made
     * later are visible to whoever holds the emitted list.
     */
    fun getManualsSingle(): Single<List<Manual>> {
        return Single.just<List<Manual>>(downloadedManuals)
    }

    /**
     * Emits the active manual's index list, or an empty list if that list is null. It completes
     * empty when there is no active manual, and the search passes below all read it.
     */
    val indexes: Maybe<List<IndexEntry>>
        get() = activeManual.map { obj -> obj?.indexes ?: listOf() }

    /**
     * Drops links with a null target and sorts the rest by title with compareValues. A null title
     * sorts first, and titles compare case-sensitively, so "Zebra" sorts before "apple". With no
     * active manual the result is an empty list.
     */
    val manualLinks: Single<List<ManualLink>>
        get() = activeManual
            .map { manual -> manual.manualLinks }
            .flatMapObservable { links -> Observable.fromIterable(links) }
            .filter { link -> link.target != null }
            .toSortedList { link1, link2 ->
                compareValues(link1.title, link2.title)
            }

    /** Returns the first panoramic view entry of the active manual, or none. */
    private val fallbackPictureSearchEntry: Maybe<PictureSearchEntry>
        get() = activeManual
            .map { manual -> manual.pictureSearchEntries }
            .flatMapObservable { entries -> Observable.fromIterable(entries) }
            .filter { entry -> entry.isPanoramicView }
            .firstElement()

    /** Returns the starting entry of the active manual, falling back to the panoramic view entry. */
    val startingPictureSearchEntry: Single<PictureSearchEntry>
        get() = activeManual
            .map { manual -> manual.pictureSearchEntries }
            .flatMapObservable { entries -> Observable.fromIterable(entries) }
            .filter(PictureStartIndexFilter)
            .firstElement()
            .switchIfEmpty(fallbackPictureSearchEntry.map { entry -> entry })
            .toSingle()

    /**
     * Gives the first front-view entry, or else the first panoramic entry. When neither exists, or
     * there is no active manual, toSingle fails with NoSuchElementException.
     */
    @SuppressLint("CheckResult")
    fun getFrontPictureSearchEntry(): Single<PictureSearchEntry> {
        return activeManual
            .map { manual -> manual.pictureSearchEntries }
            .flatMapObservable { entries -> Observable.fromIterable(entries) }
            .filter { entry -> entry.isFrontView }
            .firstElement()
            .switchIfEmpty(fallbackPictureSearchEntry)
            .toSingle()
    }

    /**
     * Same lookup as the front view, with isRearView as the test and the same panoramic fallback
     * and error.
     */
    @SuppressLint("CheckResult")
    fun getRearPictureSearchEntry(): Single<PictureSearchEntry> {
        return activeManual
            .map { manual -> manual.pictureSearchEntries }
            .flatMapObservable { entries -> Observable.fromIterable(entries) }
            .filter { entry -> entry.isRearView }
            .firstElement()
            .switchIfEmpty(fallbackPictureSearchEntry)
            .toSingle()
    }

    /**
     * Same lookup as the front view, with isInteriorView as the test and the same panoramic
     * fallback and error.
     */
    @SuppressLint("CheckResult")
    fun getInteriorPictureSearchEntry(): Single<PictureSearchEntry> {
        return activeManual
            .map { manual -> manual.pictureSearchEntries }
            .flatMapObservable { entries -> Observable.fromIterable(entries) }
            .filter { entry -> entry.isInteriorView }
            .firstElement()
            .switchIfEmpty(fallbackPictureSearchEntry)
            .toSingle()
    }

    /** Emits true if a starting entry exists, false if none was found. */
    fun hasStartingPictureSearchEntry(): Single<Boolean> {
        // startingPictureSearchEntry fails with NoSuchElementException when neither a starting
        // entry nor a panoramic entry exists. Only that error becomes false here.
        return startingPictureSearchEntry
            .map { true }
            .onErrorReturn { throwable: Throwable? ->
                if (throwable !is NoSuchElementException) {
                    // Exceptions.propagate rethrows runtime exceptions and errors as they are and
                    // wraps checked exceptions in a RuntimeException, so the Single fails with the
                    // original cause.
                    throw Exceptions.propagate(
                        throwable ?: Throwable("hasStartingPictureSearchEntry(): throwable is null")
                    )
                }
                // Reached only for NoSuchElementException, so an empty result reads as false
                // rather than as an error.
                false
            }
    }

    fun getTableOfContents(
        tableOfContentsItemType: ManualCategory,
        manualLink: ManualLink
    ): Single<List<ContentItem>> {
        // Videos are built from the manual's animations and ignore manualLink. Every other
        // category filters the toc topics and the section lists by item type.
        if (tableOfContentsItemType == ManualCategory.VIDEOS) {
            // Every animation becomes one AnimationContent. The cast gives both branches the same
            // element type. With no active manual, toList emits an empty list.
            return activeManual
                .map { manual -> manual.animations }
                .toObservable()
                .concatMap { animations -> Observable.fromIterable(animations) }
                .map { animation -> AnimationContent(animation) }
                .cast(ContentItem::class.java)
                .toList()
        } else {
            // manualEntries come before tableOfContents, so matches from the entries lead the
            // result. Only top-level items are tested; children are not visited. Every match is
            // wrapped with the same manualLink.
            return activeManual
                .map { manual -> manual.manualEntries + manual.tableOfContents }
                .toObservable()
                .concatMap { items -> Observable.fromIterable(items) }
                .filter { item -> item.itemType == tableOfContentsItemType }
                .map { item ->
                    ManualTocItem(
                        tableOfContentsItemType,
                        item,
                        manualLink
                    )
                }
                .cast(ContentItem::class.java)
                .toList()
        }
    }

    /**
     * Searches the index entries and animations of the active manual. Animations are
     * merged into the index results ordered by title.
     */
    fun search(filterQuery: String): Single<MutableList<ListItem>> {
        // Each side is a Single that turns into one list emission, even when that list is empty.
        // The merge therefore always emits exactly two lists, and the reduce below always has a
        // value, which is why toSingle can't fail on an empty source.
        val someItems = Observable.merge(
            searchIndexes(filterQuery).map { entries -> toIndexItems(entries) }.toObservable(),
            searchAnimationsByQuery(filterQuery).map { animations -> toAnimationListItems(animations) }
                .toObservable()
        )
        // list1 is changed in place and returned. For example, with index sort keys "brakes",
        // "lights", "wipers" and an animation titled "Headlamp", the first key after "headlamp" is
        // "lights" at position 1, so the animation goes there; a title "Zone" finds no larger key
        // and is appended.
        return someItems.reduce { list1, list2 ->
            if (areIndexAndAnimationItems(list1, list2)) {
                // Animations are inserted in their list order. Items inserted earlier take part in
                // later comparisons through their own sort keys.
                for (item in list2) {
                    // Insert before the first item that sorts after the title, else append.
                    val position = list1.indexOfFirst { existing ->
                        (existing.getSortKey() ?: "").compareTo(item.getTitle() ?: "", ignoreCase = true) > 0
                    }
                    if (position == -1) {
                        list1.add(item)
                    } else {
                        list1.add(position, item)
                    }
                }
            } else {
                list1.addAll(list2)
            }
            list1
        }.toSingle()
    }

    /**
     * Looks only at the first element of each list: true when the first list starts with an
     * IndexItem and the second starts with an AnimationListItem. Two empty lists, or one empty
     * list, give false.
     */
    private fun areIndexAndAnimationItems(list: List<ListItem>, list1: List<ListItem>): Boolean {
        if (list.isNotEmpty() && list1.isNotEmpty()) {
            if (list[0] !is IndexItem) {
                return false
            }
            return list1[0] is AnimationListItem
        }
        return false
    }

    /**
     * Returns a MutableList because search's reduce inserts into the lists in place.
     */
    private fun toAnimationListItems(list: List<Animation>): MutableList<ListItem> {
        val items: MutableList<ListItem> = ArrayList()
        for (animation in list) {
            items.add(AnimationListItem(animation))
        }
        return items
    }

    /**
     * Returns a MutableList for the same reason: the index list can be list1 in search's reduce
     * and receive the animation items.
     */
    private fun toIndexItems(list: List<IndexEntry>): MutableList<ListItem> {
        val items: MutableList<ListItem> = ArrayList()
        for (entry in list) {
            items.add(IndexItem(entry))
        }
        return items
    }

    /**
     * Get manual index entries filtered by the input query.
     * @param filterQuery
     * string to filter the index.
     */
    fun searchIndexes(filterQuery: String): Single<List<IndexEntry>> {
        // The concat order sets the result order: prefix matches, then whole-word, title and
        // component matches. With an empty query, every entry matches the prefix step. Each name is
        // kept once, at its first match.
        return Observable.concat(
            searchIndexesByPrefix(filterQuery),
            searchIndexesByWholeWord(filterQuery),
            searchIndexesByTitle(filterQuery),
            searchIndexesByComponents(filterQuery)
        )
            .distinct { entry -> entry.name }
            .toList()
    }

    /**
     * Case-insensitive prefix test on the entry name. Each search pass reads indexes when it is
     * called, so all four passes of searchIndexes read the active manual chosen at that moment.
     */
    private fun searchIndexesByPrefix(filterQuery: String): Observable<IndexEntry> {
        return indexes.toObservable()
            .concatMap { entries -> Observable.fromIterable(entries) }
            .filter { entry ->
                entry.name
                    .startsWith(filterQuery, ignoreCase = true)
            }
    }

    /** Uses a regex of \\bword\\b to find whole words rather than a portion of a word. */
    private fun searchIndexesByWholeWord(filterQuery: String): Observable<IndexEntry> {
        val lowercaseFilter = filterQuery.lowercase(Locale.getDefault())
        // The query is quoted, so regex metacharacters match literally. The \b boundaries make
        // "oil" match "engine oil" but not "boiler". Both the query and the name are lowercased
        // before matching.
        val wholeQuery = Pattern.compile("\\b" + Pattern.quote(lowercaseFilter) + "\\b")
        // find() looks for the bounded word anywhere in the name. With an empty query the pattern
        // is two boundaries around nothing, which is found in any name that has a word character.
        return indexes.toObservable()
            .concatMap { entries -> Observable.fromIterable(entries) }
            .filter { entry ->
                wholeQuery.matcher(
                    entry.name.lowercase(Locale.getDefault())
                ).find()
            }
    }

    /**
     * Case-insensitive substring test on title. A null title never matches.
     */
    private fun searchIndexesByTitle(filterQuery: String): Observable<IndexEntry> {
        return indexes.toObservable()
            .concatMap { entries -> Observable.fromIterable(entries) }
            .filter { entry ->
                entry.title?.contains(filterQuery, ignoreCase = true) ?: false
            }
    }

    /**
     * Splits the lowercased query into words and keeps an entry only when its lowercased name
     * contains every word, in any order. For example, "Tyre pressure" gives "tyre" and "pressure",
     * which match the name "pressure of tyres". A leading separator yields an empty first
     * component, which matches every name and so changes nothing.
     */
    private fun searchIndexesByComponents(filterQuery: String): Observable<IndexEntry> {
        val lowercaseFilter = filterQuery.lowercase(Locale.getDefault())
        val components: Array<String> = nonWordPattern.split(lowercaseFilter)

        return indexes.toObservable()
            .concatMap { entries -> Observable.fromIterable(entries) }
            .filter { index ->
                components.all { filterComponent ->
                    index.name.lowercase(Locale.getDefault())
                        .contains(filterComponent)
                }
            }
    }

    /**
     * Case-insensitive substring test on the animation name; it is the first pass of
     * searchAnimationsByQuery. There, every animation with a null videoId has the key "", so only
     * the first of them survives distinct.
     */
    private fun searchAnimationsByName(filterQuery: String): Observable<Animation> {
        return activeManual
            .map { manual -> manual.animations }
            .toObservable()
            .concatMap { animations -> Observable.fromIterable(animations) }
            .filter { entry ->
                entry.name
                    .contains(filterQuery, ignoreCase = true)
            }
    }

    /** Search animations by a query string. */
    fun searchAnimationsByQuery(filterQuery: String): Single<List<Animation>> {
        // Name matches come before prefix matches. Each videoId is kept once, at its first match.
        return Observable.concat(
            searchAnimationsByName(filterQuery),
            searchAnimationList(filterQuery)
        )
            .distinct { animation -> animation.videoId ?: "" }
            .toList()
    }

    /**
     * Case-insensitive prefix test on the animation name; it is the second pass of
     * searchAnimationsByQuery.
     */
    private fun searchAnimationList(filterQuery: String): Observable<Animation> {
        return activeManual
            .map { manual -> manual.animations }
            .toObservable()
            .concatMap { animations -> Observable.fromIterable(animations) }
            .filter { entry ->
                entry.name
                    .startsWith(filterQuery, ignoreCase = true)
            }
    }

    /**
     * Gives the first animation whose videoId equals the argument. It fails with
     * NoSuchElementException when there is no match or no active manual, and an animation with a
     * null videoId never matches.
     */
    fun findAnimationByVideoId(videoId: String): Single<Animation> {
        return activeManual
            .map { manual -> manual.animations }
            .flatMapObservable { animations -> Observable.fromIterable(animations) }
            .filter { animation -> animation.videoId == videoId }
            .firstOrError()
    }

    /** Emits the manual with the given VIN, or completes empty (null to blockingGet) if none. */
    fun findManualByVin(vin: String): Maybe<Manual> {
        // Searches all downloaded manuals, not only the active one, and takes the first with an
        // equal vin, so a later duplicate is never returned.
        return Observable.fromIterable(downloadedManuals)
            .filter { manual -> manual.vin == vin }
            .firstElement()
    }

    /**
     * Exact equality on target. A link with the same page but a different anchor doesn't match,
     * and no match fails with NoSuchElementException.
     */
    fun findManualLinkByTarget(target: String): Single<ManualLink> {
        return activeManual
            .map { manual -> manual.manualLinks }
            .flatMapObservable { links -> Observable.fromIterable(links) }
            .filter { link -> link.target == target }
            .firstOrError()
    }

    /**
     * For "page.html#s2" the unanchored target is "page.html", and a target without '#' stays
     * whole. Entries are compared on targetSource cut at its own '#', so an anchored source still
     * matches the plain page. A null targetSource never matches.
     */
    fun findPictureSearchEntryByTarget(target: String): Single<PictureSearchEntry> {
        // The target without its "#" anchor.
        val unanchoredTarget =
            target.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        return activeManual
            .map { manual -> manual.pictureSearchEntries }
            .flatMapObservable { entries -> Observable.fromIterable(entries) }
            .filter { entry -> entry.targetSource?.substringBefore('#') == unanchoredTarget }
            .firstOrError()
    }

    fun getAnchorForTarget(context: Context, target: String): Maybe<String> {
        // Maybe.blockingGet returns null for an empty Maybe, so with no active manual the method
        // returns an empty Maybe.
        val manual: Manual = activeManual.blockingGet() ?: return Maybe.empty()
        return Maybe.just(manual)
            .map { it.vin }
            .map { vin -> VehicleFiles.getVehicleDir(context, vin) }
            .map { vehicleDir -> VehicleFiles.getHtmlDir(vehicleDir) }
            .map { fragmentDir -> File(fragmentDir, target.substringBefore('#')) }
            .map { file -> file.absolutePath }
            .map { path -> "file://$path" }
            .map { url -> if ('#' in target) url + "#" + target.substringAfter('#') else url }
    }

    /**
     * True when any downloaded manual has an equal vin. It gives the same answer as checking
     * whether findManualByVin is non-empty.
     */
    fun isManualPresent(vin: String): Single<Boolean> {
        return getManualsSingle().toObservable()
            .flatMap { manuals -> Observable.fromIterable(manuals) }
            .map { manual -> manual.vin }
            .any { manualVin -> manualVin == vin }
    }

    /**
     * Deletes only database rows: the manual row first, then each child collection and the
     * hotspots of every picture entry. Files on disk are handled separately by deleteManualFiles.
     */
    private fun deleteManual(manual: Manual) {
        databaseHelper.manualDao.delete(manual)
        databaseHelper.animationDao.delete(manual.animations)
        databaseHelper.indexDao.delete(manual.indexes)
        databaseHelper.manualLinkDao.delete(manual.manualLinks)
        databaseHelper.manualEntryDao.delete(manual.tableOfContents)
        databaseHelper.pdfDao.delete(manual.pdfMetadata)
        deleteManualEntries(manual.manualEntries)
        databaseHelper.pictureDao.delete(manual.pictureSearchEntries)
        for (entry: PictureSearchEntry in manual.pictureSearchEntries) {
            databaseHelper.hotspotDao.delete(entry.hotspots)
        }
    }

    /**
     * Recursively delete [ManualEntry]s.
     *
     * @param manualEntries
     */
    private fun deleteManualEntries(manualEntries: Collection<ManualEntry>) {
        // Depth first: each level is deleted before its children are visited, and an empty
        // children collection ends the recursion.
        databaseHelper.manualEntryDao.delete(manualEntries)
        for (entry: ManualEntry in manualEntries) {
            deleteManualEntries(entry.children)
        }
    }

    /** Save the input manual and all of its related entries to the database. */
    private fun saveManual(manual: Manual) {
        // The manual row is created before its child rows. The manual is refreshed through
        // manualDao only after every child row exists.
        databaseHelper.manualDao.create(manual)
        databaseHelper.animationDao.create(manual.animations)
        databaseHelper.indexDao.create(manual.indexes)
        databaseHelper.manualLinkDao.create(manual.manualLinks)
        databaseHelper.manualEntryDao.create(manual.tableOfContents)
        databaseHelper.pdfDao.create(manual.pdfMetadata)
        saveManualEntries(manual.manualEntries)
        databaseHelper.pictureDao.create(manual.pictureSearchEntries)
        for (entry: PictureSearchEntry in manual.pictureSearchEntries) {
            databaseHelper.hotspotDao.create(entry.hotspots)
        }
        databaseHelper.manualDao.refresh(manual)
    }

    /**
     * Save all [ManualEntry]s to the database. This function recursively
     * processes all children.
     */
    private fun saveManualEntries(array: Collection<ManualEntry>) {
        // Creates each level before its children, mirroring deleteManualEntries; an empty
        // collection ends the recursion.
        databaseHelper.manualEntryDao.create(array)
        for (entry: ManualEntry in array) {
            saveManualEntries(entry.children)
        }
    }

    /**
     * Replaces [oldManual] with [newManual] in the database and in the downloaded manuals.
     */
    private fun swapManual(oldManual: Manual, newManual: Manual) {
        // The database is swapped before the list. oldManual must be an element of
        // downloadedManuals, because indexOf gives -1 otherwise and set then throws; updateManual
        // meets this by taking oldManual from that list.
        swapManualEntries(oldManual, newManual)
        val position: Int = downloadedManuals.indexOf(oldManual)
        downloadedManuals.set(position, newManual)
    }

    private fun swapManualEntries(oldManual: Manual, newManual: Manual) {
        // The manual row is updated in place rather than deleted. Then every child row of the old
        // manual is deleted and every child row of the new one is created, in the same order
        // deleteManual and saveManual use.
        databaseHelper.manualDao.update(newManual)
        databaseHelper.animationDao.delete(oldManual.animations)
        databaseHelper.indexDao.delete(oldManual.indexes)
        databaseHelper.manualLinkDao.delete(oldManual.manualLinks)
        databaseHelper.manualEntryDao.delete(oldManual.tableOfContents)
        databaseHelper.pdfDao.delete(oldManual.pdfMetadata)
        deleteManualEntries(oldManual.manualEntries)
        databaseHelper.pictureDao.delete(oldManual.pictureSearchEntries)
        for (entry: PictureSearchEntry in oldManual.pictureSearchEntries) {
            databaseHelper.hotspotDao.delete(entry.hotspots)
        }
        databaseHelper.animationDao.create(newManual.animations)
        databaseHelper.indexDao.create(newManual.indexes)
        databaseHelper.manualLinkDao.create(newManual.manualLinks)
        databaseHelper.manualEntryDao.create(newManual.tableOfContents)
        databaseHelper.pdfDao.create(newManual.pdfMetadata)
        saveManualEntries(newManual.manualEntries)
        databaseHelper.pictureDao.create(newManual.pictureSearchEntries)
        for (entry: PictureSearchEntry in newManual.pictureSearchEntries) {
            databaseHelper.hotspotDao.create(entry.hotspots)
        }
        databaseHelper.manualDao.refresh(newManual)
    }

    /**
     * Sorts the passed manual's links by title in place before saving, so the stored order follows
     * title order. The manual is then prepended whatever its version, and selectManualByVin makes
     * it active; because it sits at index 0, it wins over any older manual with the same vin.
     */
    fun addManual(manual: Manual, context: Context) {
        Collections.sort(manual.manualLinks) { link1, link2 ->
            compareValues(link1.title, link2.title)
        }

        saveManual(manual)

        downloadedManuals.add(0, manual)

        selectManualByVin(context, manual.vin)
    }

    /**
     * Each manual is prepended in turn, so the last one ends up first and active. For example,
     * adding A then B gives a list starting with B, then A.
     */
    fun addManuals(manuals: List<Manual>, context: Context) {
        for (manual: Manual in manuals) {
            addManual(manual, context)
        }
    }

    /** Updates all stored manuals once and records that the migration was done. */
    fun migrateLegacyManuals(preferencesManager: PreferencesStore) {
        // The stored flag makes this run at most once. Every manual row is updated through
        // manualDao before the flag is set and the analytics flag is recorded.
        if (preferencesManager.hasMigratedCosy360Metadata()) {
            // Already been updated
            return
        }
        // Update all manuals
        for (manual: Manual in downloadedManuals) {
            databaseHelper.manualDao.update(manual)
        }
        preferencesManager.setCosy360MetadataMigrated(true)
        Analytics.recordMigrationFlag(true)
        if (!downloadedManuals.isEmpty()) {
            // The event is dispatched only when there was at least one manual to update.
            EventBus.dispatch(MigrationEvent.Cosy360ImageMigration())
        }
    }

    /**
     * Delete a manual from the downloaded manuals, the database and the files.
     */
    fun removeManual(context: Context, manual: Manual) {
        // Keeps selectedIndex on the same manual where it can. With [A, B, C] and C selected at 2,
        // removing A moves the index to 1, which is still C. Removing the selected manual moves
        // the index to 0. Removing a manual after the selected one leaves the index unchanged.
        val index: Int = downloadedManuals.indexOf(manual)

        if (index < selectedIndex) {
            // deleted before selected manual.
            selectedIndex = max(selectedIndex - 1, 0)
        } else if (index == selectedIndex) {
            // deleted selected manual.
            selectedIndex = 0
        }

        // The manual leaves the list first, then its rows are deleted, then its vehicle directory.
        downloadedManuals.remove(manual)
        deleteManual(manual)
        deleteManualFiles(context, manual)
    }

    /** Removes the fragment files of all stored manuals. */
    fun deleteAllManualFiles(context: Context) {
        // Removes each manual's videos folder. Each call reaches updateManual, which replaces a
        // list slot with set; set is not a structural change to an ArrayList, so this loop keeps
        // iterating.
        for (manual: Manual in downloadedManuals) {
            deleteManualFile(context, manual)
        }
    }

    /**
     * Discards the downloaded videos of a manual, clears the files of its animations
     * and updates the stored manual.
     *
     * @param context
     * current context
     * @param manual
     * manual entry
     */
    fun deleteManualFile(context: Context, manual: Manual) {
        // Removes only the videos folder, not the vehicle directory. The animations lose their
        // file references and the manual is stored again through updateManual.
        val vehicleDir: File = VehicleFiles.getVehicleDir(context, manual.vin)
        // Only the videos folder under the vehicle directory is removed.
        val fragmentFile: File = VehicleFiles.getVideosDir(vehicleDir)
        VehicleFiles.deleteRecursively(fragmentFile)
        fragmentFile.delete()
        // Clearing file makes activeManualPath emit false for this manual until its videos are
        // present again.
        for (animation: Animation in manual.animations) {
            animation.file = null
        }
        // updateManual finds the listed manual by vin. Usually that is this same object, so its
        // child rows are deleted and created again.
        updateManual(manual)
    }

    /**
     * Discards the whole directory of a manual.
     *
     * @param context
     * current context
     * @param manual
     * manual entry
     */
    private fun deleteManualFiles(context: Context, manual: Manual) {
        // Removes the whole vehicle directory, unlike deleteManualFile, which removes only its
        // videos folder.
        val vehicleDir: File = VehicleFiles.getVehicleDir(context, manual.vin)
        VehicleFiles.deleteRecursively(vehicleDir)
        vehicleDir.delete()
    }

    /**
     * Replaces the stored manual matching [updatedManual] with it, in the database and
     * in the downloaded manuals.
     *
     * @param updatedManual
     * The updated [Manual].
     */
    @SuppressLint("CheckResult")
    fun updateManual(updatedManual: Manual) {
        // Every listed manual with the same vin is swapped for updatedManual. With no match
        // nothing happens and no error is logged. The subscription result is ignored, as the
        // SuppressLint notes.
        getManualsSingle()
            .flatMapObservable { manuals -> Observable.fromIterable(manuals) }
            .filter { manual -> manual.vin == updatedManual.vin }
            .subscribe(
                { oldManual: Manual ->
                    swapManual(oldManual, updatedManual)
                },
                { throwable -> Timber.e(throwable) })
    }

    /**
     * Select the [Manual] corresponding to [manualVin]
     * @param manualVin
     * selected manual vin
     */
    @SuppressLint("CheckResult")
    fun selectManualByVin(context: Context, manualVin: String) {
        // Takes the first manual with this vin. If none exists, firstOrError fails, the error is
        // logged, and selectedIndex stays as it was.
        Observable.fromIterable(downloadedManuals)
            .filter { manual -> manual.vin == manualVin }
            .firstOrError()
            .map { o: Manual -> downloadedManuals.indexOf(o) }
            .subscribe(
                { index: Int ->
                    selectedIndex = index
                    // The index was just read from the list, so activeManual is non-empty here and
                    // the analytics call receives the new active manual.
                    Analytics.recordManualView(context, activeManual.blockingGet(), null)
                },
                { throwable -> Timber.e(throwable) })
    }

    /**
     * Delete one [Manual] corresponding to [vin] if it exists.
     * @param vin
     * vin of the manual to delete.
     */
    @SuppressLint("CheckResult")
    fun removeManualByVin(context: Context, vin: String) {
        // Blocks until the presence check completes. findManualByVin is empty only when no VIN
        // matched.
        if (isManualPresent(vin).blockingGet()) {
            // Only the first manual with this vin is removed, because findManualByVin takes the
            // first match.
            findManualByVin(vin).subscribe(
                { manual: Manual? ->
                    if (manual != null) {
                        removeManual(context, manual)
                    }
                },
                { throwable -> Timber.e(throwable) })
        }
    }

    /**
     * Returns the first [ManualEntry] in the active manual with the passed UID.
     *
     * @param uid
     * Manual entry unique id
     */
    fun getManualByUid(uid: Int): Single<ManualEntry> {
        // Searches only the top-level manualEntries, not their children and not tableOfContents.
        // It fails with NoSuchElementException when nothing matches or there is no active manual.
        return activeManual
            .map { manual -> manual.manualEntries }
            .flatMapObservable { entries -> Observable.fromIterable(entries) }
            .filter { manualEntry -> manualEntry.uid == uid }
            .firstOrError()
    }

    /**
     * Results follow the order of downloadedManuals, not of vins, and a vin repeated in the input
     * adds nothing extra.
     */
    fun findManualsByVins(vins: List<String>): Single<List<Manual>> {
        return Observable.fromIterable(downloadedManuals)
            .filter { manual -> vins.contains(manual.vin) }
            .toList()
    }

    /** Check if every animation of the active manual has its downloaded file. */
    @get:SuppressLint("CheckResult")
    val activeManualPath: Single<Boolean>
        get() = activeManual
            .map { manual -> manual.animations }
            .flatMapObservable { animations -> Observable.fromIterable(animations) }
            .all { animation -> animation.file != null }

    companion object {
        /**
         * Matches a single non-word character, so "a--b" splits into "a", "", "b".
         * IndexEntryTermMatcher splits on it.
         */
        private val wordSeparatorPattern: Pattern = Pattern.compile("[\\W]")

        /**
         * Matches runs of characters other than ASCII letters, digits, underscore and apostrophe,
         * so "driver's seat" splits into "driver's" and "seat". Without the Unicode flag, \w
         * covers ASCII only, so "pédale" splits into "p" and "dale".
         */
        private val nonWordPattern: Pattern = Pattern.compile("[^\\w']+")
    }
}
