/*
 * Maps each ManualCategory to the drawable resource used as its table-of-contents icon. The when
 * has no else branch, so it must name every ManualCategory constant, and a new constant won't
 * compile until it is mapped here.
 */
package app.ui.screens

import androidx.annotation.DrawableRes
import com.sysalio.driversguidecore.ui.ManualCategory
import com.mini.driversguide.usa.R

object TocIconMapper {
@DrawableRes
fun iconFor(tocItemType: ManualCategory): Int = when (tocItemType) {
    ManualCategory.BOOKMARKS            -> R.drawable.ic_bookmarks
    ManualCategory.OWNERS_MANUAL        -> R.drawable.ic_owners_manual
    ManualCategory.QUICK_REFERENCE_GUIDE-> R.drawable.ic_quick_reference
    ManualCategory.VIDEOS               -> R.drawable.ic_videos
    ManualCategory.ADDITIONAL_VIDEOS    -> R.drawable.ic_additional_videos
    ManualCategory.QUICK_LINKS          -> R.drawable.ic_quick_links
    ManualCategory.INDICATOR_WARNING_LIGHTS -> R.drawable.ic_warning_lights
    ManualCategory.FREQUENTLY_ASKED_QUESTIONS -> R.drawable.ic_faq
    ManualCategory.PDF_MANUALS          -> R.drawable.ic_pdf
    ManualCategory.LEGAL_AND_LICENSES    -> R.drawable.ic_bookmarks
}
}
