/*
 * Single-method contract, implemented by LocationAvailabilityProvider over the system
 * LocationManager.
 */
package app.availability

/** Tells whether the device's location services are switched on. */
interface GeoApiService {
    fun isLocationEnabled(): Boolean
}
