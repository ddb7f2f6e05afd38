/*
 * Defines the calls through which a class's members are supplied, each given the resolver context
 * and the descriptor of the class being filled. Name methods return lists of names; lookup methods
 * take a name, or none for constructors, and add matches to a collection the caller passes in
 * instead of returning them. EMPTY is a CompositeScope over no contributors, so calls on it add
 * nothing.
 */
package app.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.name.Name

interface ScopeContributor {

    fun getFunctionNames(context: LazyJavaResolverContext, thisDescriptor: ClassDescriptor): List<Name>

    /**
     * Adding to result rather than replacing it matters because CompositeScope passes one
     * collection through every contributor.
     */
    fun getContributedFunctions(
        context: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<SimpleFunctionDescriptor>
    )

    fun addAllDescriptors(
        context: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        result: MutableList<ClassConstructorDescriptor>
    )

    fun getVariableNames(context: LazyJavaResolverContext, thisDescriptor: ClassDescriptor): List<Name>

    fun getContributedClassifiers(
        context: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableList<ClassDescriptor>
    )

    fun getContributedVariables(
        context: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<SimpleFunctionDescriptor>
    )

    fun getClassifierNames(context: LazyJavaResolverContext, thisDescriptor: ClassDescriptor): List<Name>

    companion object {
        // A single instance shared by every caller through the companion object.
        val EMPTY: CompositeScope = CompositeScope(emptyList())
    }
}
