package resolve.extensions

import gd.o0_2
import pc.b_2

interface TypeRefiner {
    fun refineType(classId: b_2, computedType: o0_2): o0_2

    object NoOpRefiner : TypeRefiner {
        /**
         * Returns the computed type unchanged and ignores the class id.
         */
        override fun refineType(classId: b_2, computedType: o0_2): o0_2 {
            return computedType
        }
    }
}
