package resolve.extensions

import gd.g0_2
import pc.f_2
import qb.d_2
import qb.e_2
import qb.y0_2

interface ClassMemberProvider {
    fun getConstructors(classDescriptor: e_2): Collection<g0_2>

    fun getFunctions(name: f_2, classDescriptor: e_2): Collection<y0_2>

    fun getFunctionNames(classDescriptor: e_2): Collection<f_2>

    fun getNestedClasses(classDescriptor: e_2): Collection<d_2>

    /**
     * Contributes nothing. Every lookup returns an empty collection, so it can stand in wherever a
     * class has no extra constructors, functions, names or nested classes.
     */
    object EmptyProvider : ClassMemberProvider {
        override fun getFunctions(name: f_2, classDescriptor: e_2): Collection<y0_2> {
            return emptyList()
        }

        override fun getFunctionNames(classDescriptor: e_2): Collection<f_2> {
            return emptyList()
        }

        override fun getNestedClasses(classDescriptor: e_2): Collection<d_2> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: e_2): Collection<g0_2> {
            return emptyList()
        }
    }
}
