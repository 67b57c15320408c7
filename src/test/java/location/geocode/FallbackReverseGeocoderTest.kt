package location.geocode

import android.location.Address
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowGeocoder
import java.util.Locale

// The rules alone, without the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FallbackReverseGeocoderTest {
    init {
        CallbackDefaults.analytics = object : AnalyticsCallback {
            override fun onGeocodeSuccess() {}
            override fun onGeocodeError(cause: Exception) {}
        }
    }
    private val geocoder = Geocoder(RuntimeEnvironment.getApplication())
    private val server = ReverseGeocodingServer(port = 0).start()
    private val fallback = FallbackReverseGeocoder(GeocoderLocator(geocoder), CountryCodeParser(server.url))

    @Test
    fun platformGeocoderAnswers() {
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.UK).apply { countryCode = "GB"; adminArea = "England" }))
        assertEquals(LocationInfo("GB", "England"), fallback.reverseGeocode(51.5, -0.12))
        server.stop()
    }

    @Test
    fun missingGeocoderFallsBackToCountryCodeParser() {
        ShadowGeocoder.setIsPresent(false)
        assertEquals(LocationInfo("IE", null), fallback.reverseGeocode(53.3, -6.26))
        server.stop()
    }
}
