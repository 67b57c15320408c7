/*
 * Persists the last resolved location and three pieces of check state: the last check time, the
 * last time a country was known, and the permanent-block flag.
 */
package app.location.cache

import app.geodata.LocationInfo

/** Stored results of past geolocation checks. */
interface LocationCache {
    fun getLastLocation(): LocationInfo?

    fun setLastLocation(location: LocationInfo?)

    fun getLastCheckTime(): Long

    fun setLastCheckTime(timeMs: Long)

    fun getLastKnownCountryTime(): Long

    fun setLastKnownCountryTime(timeMs: Long)

    /** Set while location permission stays refused for good. */
    fun isPermanentlyBlocked(): Boolean

    fun setPermanentlyBlocked(blocked: Boolean)
}
