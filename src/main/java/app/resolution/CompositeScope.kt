/*
 * Combines several ScopeContributor instances into one by forwarding every call to each inner
 * contributor in list order. Name queries concatenate each contributor's list with flatMap, so a
 * name offered by two contributors appears twice. Lookup methods pass the same result collection
 * to each contributor, which appends in turn. With an empty list, every name query returns an
 * empty list and result collections are left untouched.
 */
package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.name.Name

class CompositeScope(private val inner: List<ScopeContributor>) : ScopeContributor {

    override fun getFunctionNames(context: LazyJavaResolverContext, thisDescriptor: ClassDescriptor): List<Name> {
        // For example, inner lists [a, b] and [b] give [a, b, b].
        return inner.flatMap { it.getFunctionNames(context, thisDescriptor) }
    }

    override fun getContributedFunctions(
        context: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<SimpleFunctionDescriptor>
    ) {
        // The caller owns result and nothing is cleared, so entries already in it stay ahead of
        // the contributed ones.
        for (scope in inner) {
            scope.getContributedFunctions(context, thisDescriptor, name, result)
        }
    }

    override fun addAllDescriptors(
        context: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        result: MutableList<ClassConstructorDescriptor>
    ) {
        // Constructors from all contributors land in one list, in contributor order.
        for (scope in inner) {
            scope.addAllDescriptors(context, thisDescriptor, result)
        }
    }

    override fun getVariableNames(context: LazyJavaResolverContext, thisDescriptor: ClassDescriptor): List<Name> {
        return inner.flatMap { it.getVariableNames(context, thisDescriptor) }
    }

    override fun getContributedClassifiers(
        context: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableList<ClassDescriptor>
    ) {
        for (scope in inner) {
            scope.getContributedClassifiers(context, thisDescriptor, name, result)
        }
    }

    override fun getContributedVariables(
        context: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<SimpleFunctionDescriptor>
    ) {
        for (scope in inner) {
            scope.getContributedVariables(context, thisDescriptor, name, result)
        }
    }

    override fun getClassifierNames(context: LazyJavaResolverContext, thisDescriptor: ClassDescriptor): List<Name> {
        return inner.flatMap { it.getClassifierNames(context, thisDescriptor) }
    }
}
