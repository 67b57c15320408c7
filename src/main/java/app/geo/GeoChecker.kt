/*
 * Contract for a geolocation check whose result is delivered through a LocationCallback.
 */
package app.geo

interface GeoChecker {
    /** Whether a check can run now. */
    val isAllowed: Boolean

    fun requestCheck(callback: LocationCallback)
}
