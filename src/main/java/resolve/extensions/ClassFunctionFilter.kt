package resolve.extensions

import qb.e_2
import qb.y0_2

interface ClassFunctionFilter {
    fun accept(classDescriptor: e_2, functionDescriptor: y0_2): Boolean

    /**
     * Accepts every function, whatever the class.
     */
    object AllowAllFilter : ClassFunctionFilter {
        override fun accept(classDescriptor: e_2, functionDescriptor: y0_2): Boolean {
            return true
        }
    }

    object ExcludeAnnotatedFilter : ClassFunctionFilter {
        override fun accept(classDescriptor: e_2, functionDescriptor: y0_2): Boolean {
            // Keeps a function only when annotations.v(excluded()) is false.
            return !functionDescriptor.annotations.v(excluded())
        }
    }
}
