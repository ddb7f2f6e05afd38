package app.lifecycle

import android.view.View

/**
 * Passing null stores null under the same tag, clearing any earlier owner.
 */
fun View.setOwnerTag(owner: LifecycleHolder?) {
    setTag(ManualSetupFragment.viewOwnerTag, owner)
}
