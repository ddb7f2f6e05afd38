package ee

import okhttp3.Route

/**
 * Keeps failed routes; every access locks this instance.
 */
class i_2 {

    private val failedRoutes = mutableSetOf<Route>()

    @Synchronized
    fun a(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun b(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun c(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
