/*
 * Checks FallbackReverseGeocoder with a plain Application, so the app's start does not run. A
 * local reverse-geocoding server is started on a free port and CountryCodeParser is pointed at its
 * URL; when the primary geocoder throws or the platform has no geocoder, the country comes from
 * that server.
 */
package location.geocode

import android.location.Geocoder
import app.geodata.LocationInfo
import callback.AnalyticsCallback
import callback.CallbackDefaults
import geocodestub.ReverseGeocodingServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowGeocoder

// The rules alone, without the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FallbackReverseGeocoderTest {
    /**
     * The init block runs before the properties declared below it, so the analytics callbacks are
     * in place before any geocoder is built.
     */
    init {
        CallbackDefaults.analytics = object : AnalyticsCallback {
            override fun onGeocodeSuccess() {}
            override fun onGeocodeError(cause: Exception) {}
        }
    }
    private val geocoder = Geocoder(RuntimeEnvironment.getApplication())
    /**
     * Port 0 lets the server pick a free port, and server.url reflects the one chosen.
     */
    private val server = ReverseGeocodingServer(port = 0).start()
    private val fallback = FallbackReverseGeocoder(GeocoderLocator(geocoder), CountryCodeParser(server.url))

    @Test
    fun failingGeocoderFallsBackToCountryCodeParser() {
        val failing = object : ReverseGeocoder {
            override val isAvailable = true
            override fun reverseGeocode(latitude: Double, longitude: Double) = throw GeocodingException(Exception())
        }
        // London coordinates come back as GB with no admin area, from the server and not from the
        // throwing geocoder.
        assertEquals(LocationInfo("GB", null), FallbackReverseGeocoder(failing, CountryCodeParser(server.url)).reverseGeocode(51.5, -0.12))
        // Each test instance starts its own server, so each test stops it.
        server.stop()
    }

    @Test
    fun missingGeocoderFallsBackToCountryCodeParser() {
        // With the platform geocoder reported absent, the GeocoderLocator is passed over and
        // Dublin coordinates resolve to IE through the server.
        ShadowGeocoder.setIsPresent(false)
        assertEquals(LocationInfo("IE", null), fallback.reverseGeocode(53.3, -6.26))
        server.stop()
    }
}
