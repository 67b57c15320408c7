/*
 * Decides whether the device location is allowed by turning a country and admin area into a BANNED
 * or ALLOWED GeolocationResult, which is passed to the callback. requestCheck starts work on the
 * executor only when location permission is granted and location is enabled. LocationCheckTask
 * feeds reverse-geocoded results back into resolveCountry. Each resolution stores the check time
 * in the location cache, and a known country also stores its time and location. The
 * unknown-country and timeout paths reuse that stored location when the config enables cached
 * country codes.
 */
package app.geo

import app.filter.GeoBlockConfig
import app.geo.access.AccessRule
import app.location.LocationProvider
import app.geodata.LocationInfo
import app.location.cache.LocationCache
import biometric.DispatchRunnable
import java.util.concurrent.ExecutorService
import app.georesult.GeolocationResponse
import app.georesult.GeolocationResult
import app.georesult.GeolocationStatus
import app.permission.PermissionChecker
import location.geocode.ReverseGeocoder
import app.time.TimeProvider
import app.availability.GeoApiService

class GeoCheckerImpl(val geoRepository: LocationCache,
                     val locationProvider: LocationProvider,
                     val geoConfig: GeoBlockConfig,
                     val timeProvider: TimeProvider,
                     val reverseGeocoder: ReverseGeocoder,
                     private val permissionChecker: PermissionChecker,
                     private val locationAvailabilityChecker: GeoApiService,
                     val threadExecutor: ExecutorService,
                     private val geoAccessChecker: AccessRule) : GeoChecker {

  /**
   * Evaluated on every read, so it follows permission and location changes.
   */
  override val isAllowed: Boolean get() = canPerformCheck()

  override fun requestCheck(callback: LocationCallback) {
    // When checks are unavailable, the caller gets an exception rather than a callback.
    when (canPerformCheck()) {
      true ->  threadExecutor.execute(DispatchRunnable(this, callback, 1))
      false -> throw IllegalStateException("Can not perform geo check.")
    }
  }

  fun resolveCountry(country: String?, adminArea: String?, callback: LocationCallback) {
    when (country) {
      null -> {
        // Only the check time changes here; the last known location and its time are left as they
        // were.
        geoRepository.setLastCheckTime(timeProvider.currentTime)
        Logger.log("CHECKER", "Stored last check time: " + geoRepository.getLastCheckTime())

        val result = with(geoConfig) {
          when {
            // A stored location overrides allowUnknownLocation. The result is BANNED if checks are
            // unavailable, if nothing is stored and unknown locations are disallowed, or if the
            // stored country is banned. For example, a stored unbanned country with checks
            // available gives ALLOWED.
            useCachedCountryCode -> {
              val lastKnownLocation = geoRepository.getLastLocation()
              val checkUnavailable = !canPerformCheck()
              val unknownNotAllowed = lastKnownLocation == null && !allowUnknownLocation
              val lastKnownBlocked = lastKnownLocation?.countryCode != null && geoAccessChecker.isLocationBanned(lastKnownLocation)
              if (checkUnavailable || unknownNotAllowed || lastKnownBlocked) GeolocationStatus.BANNED else GeolocationStatus.ALLOWED
            }
            // Without cached codes, allowUnknownLocation alone decides.
            allowUnknownLocation -> GeolocationStatus.ALLOWED
            else -> GeolocationStatus.BANNED
          }
        }

        Logger.log("CHECKER", "Resolved unknown country as: $result")
        callback(GeolocationResult(result, GeolocationResponse()))
      }

      else -> {
        // Both timestamps come from one clock reading, so they are equal.
        with (geoRepository) {
          val currentTime = timeProvider.currentTime
          setLastCheckTime(currentTime)
          setLastKnownCountryTime(currentTime)
          setLastLocation(LocationInfo(country, adminArea))

          Logger.log("CHECKER", "Stored last check time: " + getLastCheckTime())
          Logger.log("CHECKER", "Stored last known country time: " + getLastKnownCountryTime())
          Logger.log("CHECKER", "Stored last known country: " + getLastLocation()?.countryCode)
          Logger.log("CHECKER", "Stored last known admin area: " + getLastLocation()?.adminArea)
        }

        // Judged on the fresh country and admin area rather than on the cache.
        val result = if (geoAccessChecker.isLocationBanned(LocationInfo(country, adminArea))) {
          GeolocationStatus.BANNED
        } else {
          GeolocationStatus.ALLOWED
        }

        Logger.log("CHECKER", "Resolved '" + country + "' country and '" + adminArea + "' administrative area as: " + result)
        callback(GeolocationResult(result, GeolocationResponse(country, adminArea)))
      }
    }
  }

  fun handleTimeout(callback: LocationCallback,
                    e: Exception?) {
    Logger.log("CHECKER", "Timeout occurred during location check")

    when {
      // With a stored location, the result comes from resolveCountry, which restamps the cache. A
      // stored location with no country code takes the unknown-country path.
      geoConfig.useCachedCountryCode -> {
        val cachedLocation = geoRepository.getLastLocation()

        when {
          cachedLocation == null -> callback(GeolocationResult(GeolocationStatus.TIMEOUT, GeolocationResponse(exception = e)))
          else -> resolveCountry(cachedLocation.countryCode, cachedLocation.adminArea, callback)
        }
      }
      else -> callback(GeolocationResult(GeolocationStatus.TIMEOUT, GeolocationResponse(exception = e)))
    }
  }

  /**
   * Requires both location permission and enabled location services.
   */
  private fun canPerformCheck(): Boolean {
    return permissionChecker.hasLocationPermission() && locationAvailabilityChecker.isLocationEnabled()
  }
}
