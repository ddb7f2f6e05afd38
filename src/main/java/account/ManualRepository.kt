package account

import app.brand.VehicleFiles
import com.sysalio.driversguidecore.model.data.Animation
import com.sysalio.driversguidecore.model.data.AnimationContent
import com.sysalio.driversguidecore.model.data.IndexEntry
import com.sysalio.driversguidecore.model.data.Manual
import com.sysalio.driversguidecore.model.data.ManualEntry
import com.sysalio.driversguidecore.model.data.ManualLink
import com.sysalio.driversguidecore.model.data.PictureSearchEntry
import com.sysalio.driversguidecore.ui.ManualCategory
import com.sysalio.driversguidecore.ui.ManualCategoryComparator
import df.a_2
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda
import r9.g_2
import r9.h_2

class ManualRepository {

    /**
     * Keeps only entries whose target source contains "start_gfxindex". A null source is dropped.
     */
    private object PictureStartIndexFilter: Lambda<Boolean>(1), (PictureSearchEntry) -> Boolean {
        override fun invoke(pictureSearchEntry: PictureSearchEntry): Boolean = pictureSearchEntry.targetSource?.contains("start_gfxindex") ?: false
    }

    private object PictureSearchEntryListToSequence: Lambda<h_2<out PictureSearchEntry>>(1), (List<PictureSearchEntry>) -> h_2<out PictureSearchEntry> {
        override fun invoke(source: List<PictureSearchEntry>): h_2<out PictureSearchEntry> = g_2.S(source)
    }

    private object PictureEntryListToSequence: Lambda<h_2<out PictureSearchEntry>>(1), (List<PictureSearchEntry>) -> h_2<out PictureSearchEntry> {
        override fun invoke(list: List<PictureSearchEntry>): h_2<out PictureSearchEntry> {
            return g_2.S(list)
        }
    }

    private object PictureEntryListToSequenceAlt: Lambda<h_2<out PictureSearchEntry>>(1), (List<PictureSearchEntry>) -> h_2<out PictureSearchEntry> {
        override fun invoke(source: List<PictureSearchEntry>): h_2<out PictureSearchEntry> {
            return g_2.S(source)
        }
    }

    /**
     * A null manual yields an empty list, so later steps need no null check.
     */
    private object ManualPictureEntries: Lambda<List<PictureSearchEntry>>(1), (Manual?) -> List<PictureSearchEntry> {
        override fun invoke(manual: Manual?): List<PictureSearchEntry> {
            return manual?.pictureSearchEntries ?: emptyList()
        }
    }

    private object ManualPictureEntriesList: Lambda<List<PictureSearchEntry>>(1), (Manual?) -> List<PictureSearchEntry> {
        override fun invoke(manual: Manual?): List<PictureSearchEntry> {
            return manual?.pictureSearchEntries ?: emptyList()
        }
    }

    private object ManualPictureEntriesFallback: Lambda<List<PictureSearchEntry>>(1), (Manual?) -> List<PictureSearchEntry> {
        override fun invoke(manual: Manual?): List<PictureSearchEntry> {
            return manual?.pictureSearchEntries ?: emptyList()
        }
    }

    /**
     * Keeps only front-view picture entries.
     */
    private object PictureSearchVisibility: Lambda<Boolean>(1), (PictureSearchEntry) -> Boolean {
        override fun invoke(obj: PictureSearchEntry): Boolean = obj.isFrontView
    }

    private object IndexEntryListToSequence: Lambda<h_2<out IndexEntry>>(1), (List<IndexEntry>) -> h_2<out IndexEntry> {
        override fun invoke(list: List<IndexEntry>): h_2<out IndexEntry> {
            return g_2.S(list)
        }
    }

    private object IndexEntryListToSequenceB: Lambda<h_2<out IndexEntry>>(1), (List<IndexEntry>) -> h_2<out IndexEntry> {
        override fun invoke(list: List<IndexEntry>): h_2<out IndexEntry> {
            return g_2.S(list)
        }
    }

    private object PictureEntryIgnorer: Lambda<Unit>(1), (PictureSearchEntry) -> Unit {
        override fun invoke(entry: PictureSearchEntry) {
            // No-op
        }
    }

    /**
     * A null manual, or one without animations, yields an empty list.
     */
    private object ManualAnimationsList: Lambda<List<Animation>>(1), (Manual?) -> List<Animation> {
        override fun invoke(
            manual: Manual?
        ) =
                manual?.animations ?: emptyList()
    }

    private object ManualAnimationsFallback: Lambda<List<Animation>>(1), (Manual?) -> List<Animation> {
        override fun invoke(manual: Manual?): List<Animation> {
            return manual?.animations ?: emptyList()
        }
    }

    private object ManualAnimations: Lambda<List<Animation>>(1), (Manual?) -> List<Animation> {
        override fun invoke(manual: Manual?): List<Animation> {
            return manual?.animations ?: emptyList()
        }
    }

    /**
     * A null manual yields no entries.
     */
    private object ManualEntries: Lambda<List<ManualEntry>>(1), (Manual?) -> List<ManualEntry> {
        override fun invoke(
            manual: Manual?
        ) =
                manual?.manualEntries ?: emptyList()
    }

    /**
     * Links that the category lookup cannot place compare as equal to any other link. Only links
     * that both have a category are ordered by ManualCategoryComparator.
     */
    private object ManualLinkComparator: Lambda<Int>(2), (ManualLink, ManualLink) -> Int {
        override fun invoke(manualLink1: ManualLink, manualLink2: ManualLink): Int {
            val cat1 = ManualCategory.LOOKUP.findByLink(manualLink1)
            val cat2 = ManualCategory.LOOKUP.findByLink(manualLink2)
            return if (cat1 != null && cat2 != null) ManualCategoryComparator().compare(cat1, cat2) else 0
        }
    }

    /**
     * Keeps only links that map to a ManualCategory, which is the same test the comparator relies
     * on.
     */
    private object ManualLinkFilter: Lambda<Boolean>(1), (ManualLink) -> Boolean {
        override fun invoke(
            manualLink: ManualLink
        ) =
                ManualCategory.LOOKUP.findByLink(manualLink) != null
    }

    private object IndexEntryListToSequenceAlt: Lambda<h_2<out IndexEntry>>(1), (List<IndexEntry>) -> h_2<out IndexEntry> {
        override fun invoke(list: List<IndexEntry>): h_2<out IndexEntry> {
            return g_2.S(list)
        }
    }

    /**
     * Uses the natural ordering of IndexEntry.
     */
    private object IndexEntryComparator: (IndexEntry, IndexEntry) -> Int {
        override fun invoke(indexEntry: IndexEntry, indexEntryB: IndexEntry): Int {
            return indexEntry.compareTo(indexEntryB)
        }
    }

    /**
     * Matches when the term is a prefix of any word in the name, sort key or initial key, ignoring
     * case. For example, "pres" matches "Tyre pressure" but "ssure" does not. An empty term
     * matches every entry.
     */
    private class IndexEntryTermMatcher constructor(private val term: String): Lambda<Boolean>(1), (IndexEntry) -> Boolean {
        override fun invoke(indexEntry: IndexEntry): Boolean {
            // A missing field becomes "", which splits to a single empty word. That word can only
            // match an empty term.
            val name = indexEntry.name?.lowercase(Locale.getDefault()) ?: ""
            val sortKey = indexEntry.sortKey?.lowercase(Locale.getDefault()) ?: ""
            val initialKey = indexEntry.initialKey?.lowercase(Locale.getDefault()) ?: ""
            val parts = nonWordPattern.split(name)
            val sortKeyParts = nonWordPattern.split(sortKey)
            val initialKeyParts = nonWordPattern.split(initialKey)
            parts.forEach { if (it.startsWith(term, true)) return true }
            sortKeyParts.forEach { if (it.startsWith(term, true)) return true }
            initialKeyParts.forEach { if (it.startsWith(term, true)) return true }
            return false
        }
    }

    /**
     * Matches on a plain substring anywhere in the three fields. The fields are lowercased but the
     * component names are not, so a name containing uppercase letters can only match characters
     * that have no case. Null names are skipped, and an empty array matches nothing.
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
     * Logs the failure together with the manual key, so the missing index can be traced to its
     * manual.
     */
    private class ManualIndexLookupErrorLogger constructor(private val manualKey: String): Lambda<Unit>(1), (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            a_2.g(e, "Failed to find index for manual (%s)", manualKey)
        }
    }

    /**
     * A case-sensitive substring test on the file name. Animations without a file name never
     * match.
     */
    private class AnimationPrefixFilter constructor(private val prefix: String): Lambda<Boolean>(1), (Animation) -> Boolean {
        override fun invoke(animation: Animation): Boolean {
            val aniPath = animation.fileName
            return aniPath?.contains(prefix) ?: false
        }
    }

    /**
     * A case-insensitive substring test on the title, using the default locale. An empty name
     * matches every animation that has a title.
     */
    private class AnimationNameMatcher constructor(private val name: String): Lambda<Boolean>(1), (Animation) -> Boolean {
        override fun invoke(
            animation: Animation
        ): Boolean {
            val aniTitle = animation.title
            return aniTitle?.lowercase(Locale.getDefault())?.contains(name.lowercase(Locale.getDefault())) ?: false
        }
    }

    private object AnimationListToSequence: Lambda<h_2<out Animation>>(1), (List<Animation>) -> h_2<out Animation> {
        override fun invoke(
            list: List<Animation>
        ): h_2<out Animation> = g_2.S(list)
    }

    private object AnimationListToSequenceCopy: Lambda<h_2<out Animation>>(1), (List<Animation>) -> h_2<out Animation> {
        override fun invoke(list: List<Animation>): h_2<out Animation> {
            return g_2.S(list)
        }
    }

    private object AnimationListToSequenceSource: Lambda<h_2<out Animation>>(1), (List<Animation>) -> h_2<out Animation> {
        override fun invoke(source: List<Animation>): h_2<out Animation> {
            return g_2.S(source)
        }
    }

    /**
     * Wraps each animation as content, one per animation.
     */
    private object AnimationWrapper: Lambda<AnimationContent>(1), (Animation) -> AnimationContent {
        override fun invoke(animation: Animation): AnimationContent {
            return AnimationContent(animation)
        }
    }

    private object ManualEntryListToSequence: Lambda<h_2<out ManualEntry>>(1), (List<ManualEntry>) -> h_2<out ManualEntry> {
        override fun invoke(source: List<ManualEntry>): h_2<out ManualEntry> {
            return g_2.S(source)
        }
    }

    /**
     * Turns an absolute file path into a file URI.
     */
    private object AbsolutePathMapper: Lambda<String>(1), (String) -> String {
        override fun invoke(absolutePath: String): String {
            return VehicleFiles.toFileUri(absolutePath)
        }
    }

    /**
     * The fragment comes from suffixSource, not from the path being extended. The same fragment is
     * therefore appended to every path.
     */
    private class FilePathSuffixAppender constructor(private val suffixSource: String): Lambda<String>(1), (String) -> String {
        override fun invoke(
            filePath: String
        ) =
                filePath + VehicleFiles.getFragment(suffixSource)
    }

    private object ErrorLogger: Lambda<Unit>(1), (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            a_2.f(e)
        }
    }

    /**
     * The key comparison is exact and case-sensitive.
     */
    private class ManualKeyMatcher constructor(private val key: String): Lambda<Boolean>(1), (Manual) -> Boolean {
        override fun invoke(manual: Manual): Boolean {
            return manual.key == key
        }
    }

    companion object {
        /**
         * Splits on every character outside [a-zA-Z0-9_], so "tyre-pressure" becomes "tyre" and
         * "pressure". Without the UNICODE_CHARACTER_CLASS flag, accented letters also count as
         * separators.
         */
        private val nonWordPattern: Pattern = Pattern.compile("[\\W]")
    }
}
