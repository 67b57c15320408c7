package app.georesult

/**
 * What a geolocation check found: the country code and admin area, or the error that stopped it.
 */
data class GeolocationResponse(
    val country: String? = null,
    val adminArea: String? = null,
    val exception: Exception? = null
)
