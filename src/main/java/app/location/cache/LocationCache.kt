package app.location.cache

import app.geodata.LocationInfo

/** Stored results of past geolocation checks. */
interface LocationCache {
    fun getLocation(): LocationInfo?

    fun saveLocation(location: LocationInfo?)

    fun getLastCheckTime(): Long

    fun setLastCheckTime(timeMs: Long)

    fun getLastKnownCountryTime(): Long

    fun setLastKnownCountryTime(timeMs: Long)

    /** Set while location permission stays refused for good. */
    fun isGeoCheckRequired(): Boolean

    fun setGeoCheckRequired(flag: Boolean)
}
