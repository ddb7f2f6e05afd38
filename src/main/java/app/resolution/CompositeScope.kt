package app.resolution

import cc.g_2
import pc.f_2
import qb.d_2
import qb.e_2
import qb.y0_2

/**
 * Delegates every lookup to the inner contributors in list order. Nothing is deduplicated, so a
 * name or descriptor offered by two contributors appears twice. With an empty list, every name
 * list is empty and result is left untouched.
 */
class CompositeScope(private val inner: List<ScopeContributor>) : ScopeContributor {

    override fun getFunctionNames(context: g_2, thisDescriptor: e_2): List<f_2> {
        // Names are concatenated in inner order, e.g. [a, b] and [b] give [a, b, b].
        return inner.flatMap { it.getFunctionNames(context, thisDescriptor) }
    }

    override fun getContributedFunctions(
        context: g_2,
        thisDescriptor: e_2,
        name: f_2,
        result: MutableCollection<y0_2>
    ) {
        // Each contributor appends to the same result, so earlier contributors' entries come
        // first.
        for (scope in inner) {
            scope.getContributedFunctions(context, thisDescriptor, name, result)
        }
    }

    override fun addAllDescriptors(
        context: g_2,
        thisDescriptor: e_2,
        result: MutableList<d_2>
    ) {
        for (scope in inner) {
            scope.addAllDescriptors(context, thisDescriptor, result)
        }
    }

    override fun getVariableNames(context: g_2, thisDescriptor: e_2): List<f_2> {
        return inner.flatMap { it.getVariableNames(context, thisDescriptor) }
    }

    override fun getContributedClassifiers(
        context: g_2,
        thisDescriptor: e_2,
        name: f_2,
        result: MutableList<e_2>
    ) {
        for (scope in inner) {
            scope.getContributedClassifiers(context, thisDescriptor, name, result)
        }
    }

    override fun getContributedVariables(
        context: g_2,
        thisDescriptor: e_2,
        name: f_2,
        result: MutableCollection<y0_2>
    ) {
        for (scope in inner) {
            scope.getContributedVariables(context, thisDescriptor, name, result)
        }
    }

    override fun getClassifierNames(context: g_2, thisDescriptor: e_2): List<f_2> {
        return inner.flatMap { it.getClassifierNames(context, thisDescriptor) }
    }
}
