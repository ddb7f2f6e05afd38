package app.subentries

import com.sysalio.driversguidecore.model.data.AnimationContent
import com.sysalio.driversguidecore.model.data.ContentItem

/**
 * Decides which subentries appear in the list. An animation needs a portrait or landscape asset
 * and a file, and every subentry needs a title.
 */
object SubentryVisibility {
    /**
     * @param subentry A deserialized subentry
     * @return Whether or not the subentry should be shown in a list
     */
    @JvmStatic
    fun isVisible(subentry: ContentItem): Boolean {
        return hasDisplayableContent(subentry)
    }

    private fun hasDisplayableContent(subentry: ContentItem): Boolean {
        if (subentry is AnimationContent) {
            if (subentry.animation.imageSource == null && subentry.animation.graphicSource == null) {
                return false
            }
            if (!subentry.hasFile()) {
                return false
            }
        }

        // This applies to all subentries, animation or not.
        return subentry.getTitle() != null
    }
}
