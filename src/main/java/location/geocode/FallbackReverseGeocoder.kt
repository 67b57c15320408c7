/*
 * Reverse geocoder that prefers a main implementation and falls back to a second one. The fallback
 * is called when the main one reports itself unavailable or throws GeocodingException. Exceptions
 * from the fallback propagate to the caller.
 */
package location.geocode

import app.geodata.LocationInfo

internal class FallbackReverseGeocoder(
    private val mainGeocoder: ReverseGeocoder,
    private val fallbackGeocoder: ReverseGeocoder,
) : ReverseGeocoder {

    /**
     * Reported as always available, because the fallback is called without checking its own
     * availability.
     */
    override val isAvailable: Boolean = true

    @Throws(GeocodingException::class)
    override fun reverseGeocode(latitude: Double, longitude: Double): LocationInfo? {
        return if (mainGeocoder.isAvailable) {
            try {
                mainGeocoder.reverseGeocode(
                    latitude = latitude,
                    longitude = longitude,
                )
            } catch (_: GeocodingException) {
                fallbackGeocoder.reverseGeocode(
                    latitude = latitude,
                    longitude = longitude,
                )
            }
        } else {
            fallbackGeocoder.reverseGeocode(
                latitude = latitude,
                longitude = longitude,
            )
        }
    }
}
