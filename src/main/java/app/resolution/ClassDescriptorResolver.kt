/*
 * Resolves a Java class in ordered steps: source classes with a non-null fqName go to
 * javaResolverCache; nested classes recurse on the outer class and look the name up in its result;
 * others use the first entry for fqName's parent.
 */
package app.resolution

import cc.f_2
import gc.d0_2
import qb.e_2
import sourcelocation.d_2

class ClassDescriptorResolver(
    val packageFragmentProvider: f_2,
    private val javaResolverCache: ac.g_2
) {

    fun resolveClass(javaClass: gc.g_2): e_2? {
        val fqName = javaClass.d()
        if (fqName != null && javaClass.L() == d0_2.SOURCE) {
            return javaResolverCache.c(fqName)
        }
        val outerClass = javaClass.p()
        if (outerClass != null) {
            val resolvedOuter = resolveClass(outerClass)
            val innerClass = resolvedOuter?.C0()
                ?.g(javaClass.name, d_2.FROM_JAVA_LOADER)
            return innerClass as? e_2
        }
        // Reached with no outer class and a null fqName, so there is nothing to look up.
        if (fqName == null) return null
        val staticScope = packageFragmentProvider.a(fqName.parent()).firstOrNull()
        return staticScope?.T0(javaClass)
    }
}
