/*
 * Attaches a SavedStateRegistryOwner, or clears it with null, as a keyed view tag.
 */
package app.lifecycle

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import com.mini.driversguide.usa.R

fun View.setOwnerTag(owner: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
