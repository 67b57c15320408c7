/*
 * Reverse-geocodes coordinates with the platform Geocoder and reads the country code and
 * administrative area from the first address returned. Every call reports to the default analytics
 * callback: success once the lookup returns, or an error just before the cause is rethrown wrapped
 * in GeocodingException.
 */
package location.geocode

import android.location.Address
import android.location.Geocoder
import callback.AnalyticsCallback
import callback.CallbackDefaults
import analytics.AnalyticsConstants
import app.geodata.LocationInfo

internal class GeocoderLocator(
    private val geocoder: Geocoder,
) : ReverseGeocoder {

    private val analytics: AnalyticsCallback = CallbackDefaults.analytics

    @Throws(GeocodingException::class)
    override fun reverseGeocode(latitude: Double, longitude: Double): LocationInfo? {
        return try {
            // Requests at most one result; a null or empty list yields null below rather than an
            // error.
            val locationList: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
            val countryCode: String? = locationList?.firstOrNull()?.countryCode
            val adminArea: String? = locationList?.firstOrNull()?.adminArea
            log(tag = "LOCATION_DECODER", message = "Detected country '$countryCode' and administrative area'$adminArea' for location: $latitude, $longitude")
            analytics.onGeocodeSuccess()
            // A missing country code returns null even when the admin area is known, and the call
            // was still counted as a success above.
            countryCode?.let { LocationInfo(countryCode = countryCode, adminArea = adminArea) }
        } catch (e: Exception) {
            log(tag = "LOCATION_DECODER", message = "Unable to geocode location: $latitude, $longitude")
            analytics.onGeocodeError(cause = e)
            throw GeocodingException(cause = e)
        }
    }

    override val isAvailable: Boolean get() = Geocoder.isPresent()

    // Reads the configured log level; the message is not written anywhere.
    private fun log(tag: String, message: String) {
        AnalyticsConstants.logLevel
    }
}
