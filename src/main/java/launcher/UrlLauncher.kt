/*
 * A fun interface; UrlRouting passes a lambda that does nothing.
 */
package launcher

import app.routing.RouteResult

/** Starts a route built for an intercepted URL. */
fun interface UrlLauncher {
    fun launch(result: RouteResult)
}
