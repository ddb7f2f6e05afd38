package app.resolution

import cc.g_2
import pc.f_2
import qb.d_2
import qb.e_2
import qb.y0_2

/**
 * Lookups with a result parameter append to the caller's collection rather than returning a new
 * one.
 */
interface ScopeContributor {

    fun getFunctionNames(context: g_2, thisDescriptor: e_2): List<f_2>

    fun getContributedFunctions(
        context: g_2,
        thisDescriptor: e_2,
        name: f_2,
        result: MutableCollection<y0_2>
    )

    fun addAllDescriptors(
        context: g_2,
        thisDescriptor: e_2,
        result: MutableList<d_2>
    )

    fun getVariableNames(context: g_2, thisDescriptor: e_2): List<f_2>

    fun getContributedClassifiers(
        context: g_2,
        thisDescriptor: e_2,
        name: f_2,
        result: MutableList<e_2>
    )

    fun getContributedVariables(
        context: g_2,
        thisDescriptor: e_2,
        name: f_2,
        result: MutableCollection<y0_2>
    )

    fun getClassifierNames(context: g_2, thisDescriptor: e_2): List<f_2>

    companion object {
        // A composite with no contributors: it returns no names and adds nothing to result.
        val EMPTY: CompositeScope = CompositeScope(emptyList())
    }
}
