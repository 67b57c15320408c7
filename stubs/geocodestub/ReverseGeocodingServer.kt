/*
 * Stand-in for the online reverse-geocoding service that location.geocode.CountryCodeParser asks
 * when the platform Geocoder is missing or fails. It runs on this machine (the app's
 * geocoding_fallback_url setting points at 127.0.0.1:8765) and answers every
 * GET /reverse-geocode?latitude=..&longitude=.. with the country code and admin area it was given.
 */
package geocodestub

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress

class ReverseGeocodingServer(countryCode: String?, adminArea: String?, port: Int = 8765) {

    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/reverse-geocode") { exchange ->
                val body = JSONObject().apply {
                    if (countryCode != null) put("countryCode", countryCode)
                    if (adminArea != null) put("adminArea", adminArea)
                }.toString().toByteArray()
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
