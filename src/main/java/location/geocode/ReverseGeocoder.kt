/*
 * Implemented by CountryCodeParser, whose isAvailable is always true; failures come out as
 * GeocodingException, not as null.
 */
package location.geocode

import app.geodata.LocationInfo

/** Finds the country and admin area of a point. */
interface ReverseGeocoder {
    val isAvailable: Boolean

    /** Null when the point has no known country. */
    @Throws(GeocodingException::class)
    fun reverseGeocode(latitude: Double, longitude: Double): LocationInfo?
}
