package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * Implementers must supply ownerState in addition to everything inherited from LifecycleOwner.
 */
interface LifecycleHolder : LifecycleOwner {
    val ownerState: SavedStateRegistry
}
