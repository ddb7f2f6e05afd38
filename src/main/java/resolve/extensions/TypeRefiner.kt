/*
 * Lets a caller adjust the type computed for a class id; NoOpRefiner ignores the id and returns
 * the computed type unchanged.
 */
package resolve.extensions

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

interface TypeRefiner {
    fun refineType(classId: ClassId, computedType: SimpleType): SimpleType

    object NoOpRefiner : TypeRefiner {
        override fun refineType(classId: ClassId, computedType: SimpleType): SimpleType {
            return computedType
        }
    }
}
