/*
 * Contract for an analytics backend that needs one setup call.
 */
package analyticsproviders

interface AnalyticsProvider {
    fun initialize()
}
