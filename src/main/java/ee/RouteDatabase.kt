/*
 * Records routes whose connection failed so callers can postpone them. A later successful
 * connection on the same route clears it again.
 */
package ee

import okhttp3.Route

/**
 * Keeps failed routes; every access locks this instance.
 */
class RouteDatabase {

    private val failedRoutes = mutableSetOf<Route>()

    @Synchronized
    fun connected(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun failed(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun shouldPostpone(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
