package app.geodata

/**
 * A resolved place: its ISO country code and administrative area, either of which may be unknown.
 */
data class LocationInfo(val countryCode: String?, val adminArea: String?)
