/*
 * Builds a GET URL with the coordinates, requires HTTP 200, reads the whole body as JSON and
 * returns LocationInfo only when countryCode is present. Every failure leaves as
 * GeocodingException.
 */
package location.geocode

import app.geodata.LocationInfo
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The online geocoding fallback: asks the reverse-geocoding service at [serviceUrl] about a point
 * and parses the country code and admin area from its JSON answer
 * (`{"countryCode": "GB", "adminArea": "England"}`; no countryCode means no known country).
 */
internal class CountryCodeParser(private val serviceUrl: String) : ReverseGeocoder {

    override val isAvailable: Boolean = true

    @Throws(GeocodingException::class)
    override fun reverseGeocode(latitude: Double, longitude: Double): LocationInfo? {
        try {
            // Coordinates use Kotlin's Double formatting, e.g. 51.5 and -0.12 give
            // "?latitude=51.5&longitude=-0.12".
            val connection = URL("$serviceUrl?latitude=$latitude&longitude=$longitude").openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("Geocoding service answered ${connection.responseCode}")
                }
                val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                // optString gives "" for a missing key, which ifEmpty turns into null.
                // {"adminArea": "X"} alone returns null, and {"countryCode": "GB"} alone gives a
                // null admin area.
                val countryCode = json.optString("countryCode").ifEmpty { null }
                return countryCode?.let { LocationInfo(it, json.optString("adminArea").ifEmpty { null }) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // Non-200 answers, timeouts, unreadable JSON and NetworkOnMainThreadException on the
            // main thread all end up wrapped here.
            throw GeocodingException(cause = e)
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000
    }
}
