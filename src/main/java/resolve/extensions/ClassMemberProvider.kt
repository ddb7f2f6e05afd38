/*
 * Declares how extra members of a class descriptor are supplied: constructors, functions looked up
 * by name, the list of function names, and nested classes. EmptyProvider ignores every argument
 * and answers each query with an empty list, so a caller using it sees no added members at all.
 */
package resolve.extensions

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ClassMemberProvider {
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<KotlinType>

    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>

    fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name>

    fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>

    object EmptyProvider : ClassMemberProvider {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> {
            return emptyList()
        }

        override fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }

        override fun getNestedClasses(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return emptyList()
        }
    }
}
