/*
 * Runnable that reverse-geocodes one coordinate pair and passes the country and admin area to the
 * checker's resolveCountry, which calls the callback.
 */
package app.geo

import app.geodata.LatLng
import app.georesult.GeolocationResponse
import app.georesult.GeolocationResult
import app.georesult.GeolocationStatus
import location.geocode.GeocodingException

class LocationCheckTask(
  private val latLong: LatLng,
  private val geoChecker: GeoCheckerImpl,
  private val geoCallback: LocationCallback
) : Runnable {

  override fun run() {
    try {
      val location = geoChecker.reverseGeocoder.reverseGeocode(
        latLong.latitude,
        latLong.longitude)

      // A null geocoder result passes a null country, taking the unknown-location path.
      geoChecker.resolveCountry(location?.countryCode, location?.adminArea, geoCallback)
    } catch (e: GeocodingException) {
      geoCallback(
        GeolocationResult(GeolocationStatus.TIMEOUT, GeolocationResponse(exception = e)))
    }
  }
}
