/*
 * Decides whether a function of a class descriptor is kept, with two ready filters: one accepts
 * every function, the other drops functions that carry the platform-dependent annotation.
 */
package resolve.extensions

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt

interface ClassFunctionFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    /**
     * Ignores both arguments and keeps every function.
     */
    object AllowAllFilter : ClassFunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return true
        }
    }

    /**
     * Looks only at the function's annotations; the class descriptor is not consulted.
     */
    object ExcludeAnnotatedFilter : ClassFunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            // Keeps a function only when it has no PlatformDependent annotation.
            return !functionDescriptor.annotations.hasAnnotation(
                PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME())
        }
    }
}
