package app.lifecycle

import androidx.lifecycle.o_2

/**
 * Implementers must supply ownerState in addition to everything inherited from o_2.
 */
interface LifecycleHolder : o_2 {
    val ownerState: OwnerState
}
