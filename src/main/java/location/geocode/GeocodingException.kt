/*
 * Wraps any geocoding failure so callers can catch a single type.
 */
package location.geocode

internal class GeocodingException(cause: Exception) : Exception(cause)
