package app.lifecycle

import android.view.View
import com.mini.driversguide.usa.R

/**
 * Passing null stores null under the same tag, clearing any earlier owner.
 */
fun View.setOwnerTag(owner: LifecycleHolder?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
