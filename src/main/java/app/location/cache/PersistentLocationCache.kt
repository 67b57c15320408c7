/*
 * Persists the last resolved location and two timestamps as separate string and long entries in a
 * PreferenceStore under fixed keys, and forwards the permanent-block flag to the store's own
 * methods rather than to a key chosen here.
 */
package app.location.cache

import app.geodata.LocationInfo
import app.storage.prefs.PreferenceStore

/**
 * [LocationCache] implementation backed by a [PreferenceStore] (e.g. SharedPreferences).
 */
class PersistentLocationCache(
    val persistence: PreferenceStore
) : LocationCache {

    override fun getLastLocation(): LocationInfo? {
        val countryCode = persistence.getString("lastCountryCode")
        val adminArea = persistence.getString("lastAdminArea")
        // Only the country code decides whether a location exists: with no code stored the result
        // is null, even if an admin area remains.
        return if (countryCode != null) {
            LocationInfo(countryCode, adminArea)
        } else {
            null
        }
    }

    override fun setLastLocation(location: LocationInfo?) {
        // A null location throws here, before either key is written.
        persistence.putString("lastCountryCode", location!!.countryCode)
        persistence.putString("lastAdminArea", location.adminArea)
    }

    override fun getLastCheckTime(): Long {
        return persistence.getLong("lastCheckTime")
    }

    override fun setLastCheckTime(timeMs: Long) {
        persistence.putLong("lastCheckTime", timeMs)
    }

    override fun setPermanentlyBlocked(blocked: Boolean) {
        persistence.setPermanentlyBlocked(blocked)
    }

    override fun setLastKnownCountryTime(timeMs: Long) {
        persistence.putLong("lastKnownCountryTime", timeMs)
    }

    override fun isPermanentlyBlocked(): Boolean {
        return persistence.isPermanentlyBlocked()
    }

    override fun getLastKnownCountryTime(): Long {
        return persistence.getLong("lastKnownCountryTime")
    }
}
