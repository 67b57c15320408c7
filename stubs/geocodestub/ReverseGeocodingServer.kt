/*
 * Stand-in for the online reverse-geocoding service that location.geocode.CountryCodeParser asks
 * when the platform Geocoder is missing or fails. It runs on this machine (the app's
 * geocoding_fallback_url setting points at 127.0.0.1:8765) and answers
 * GET /reverse-geocode?latitude=..&longitude=.. with the country whose box holds the point, from a
 * small table of rough country boxes (a box goes ahead of a bigger neighbour's that overlaps it);
 * a point in none has no countryCode.
 */
package geocodestub

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress

class ReverseGeocodingServer(port: Int = 8765) {

    /** Country code to south, north, west, east bounds, in degrees. */
    private val boxes = listOf(
        "GI" to doubleArrayOf(36.10, 36.16, -5.37, -5.33),
        "IE" to doubleArrayOf(51.4, 55.4, -10.7, -6.0),
        "GB" to doubleArrayOf(49.9, 60.9, -8.2, 1.8),
        "DE" to doubleArrayOf(47.3, 54.9, 5.9, 15.0),
        "DK" to doubleArrayOf(54.5, 57.8, 8.0, 12.7),
        "NO" to doubleArrayOf(57.9, 64.0, 4.5, 12.2),
        "NO" to doubleArrayOf(64.0, 68.2, 11.0, 15.0),
        "NO" to doubleArrayOf(68.2, 71.2, 12.0, 31.2),
        "SE" to doubleArrayOf(55.3, 69.1, 11.1, 24.2),
        "PT" to doubleArrayOf(36.9, 42.15, -9.6, -7.0),
        "ES" to doubleArrayOf(36.0, 43.8, -9.3, 3.3),
        "FR" to doubleArrayOf(42.3, 51.1, -4.8, 8.2),
        "US" to doubleArrayOf(24.5, 49.4, -124.8, -66.9),
    )

    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/reverse-geocode") { exchange ->
                val query = exchange.requestURI.query.orEmpty().split('&')
                    .associate { it.substringBefore('=') to it.substringAfter('=').toDoubleOrNull() }
                val latitude = query["latitude"]
                val longitude = query["longitude"]
                val country = boxes.firstOrNull { (_, b) ->
                    latitude != null && longitude != null &&
                        latitude in b[0]..b[1] && longitude in b[2]..b[3]
                }?.first
                val body = JSONObject().apply { if (country != null) put("countryCode", country) }
                    .toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }

    /** The address to hand to CountryCodeParser. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/reverse-geocode"

    fun start(): ReverseGeocodingServer = apply { server.start() }

    fun stop() = server.stop(0)
}
