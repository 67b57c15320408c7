/*
 * Runs GeoCheckerImpl over in-test location, geocoder and clock objects, a real preference-backed
 * cache, and an access rule that allows only GB. Each check builds a fresh checker and waits for
 * its single callback, and the tests then read what the cache stored. Together the tests show how
 * a known, unknown or missing country, the cached country and the cache's age choose between
 * ALLOWED, BANNED and TIMEOUT.
 */
package app.geo

import app.availability.GeoApiService
import app.filter.CountryStrategy
import app.filter.FilterMode
import app.filter.GeoBlockConfig
import app.geo.access.GeoAccessChecker
import app.geodata.LatLng
import app.geodata.LocationInfo
import app.georesult.GeolocationResult
import app.georesult.GeolocationStatus.ALLOWED
import app.georesult.GeolocationStatus.BANNED
import app.georesult.GeolocationStatus.TIMEOUT
import app.location.LocationListener
import app.location.LocationProvider
import app.location.cache.PersistentLocationCache
import app.permission.PermissionChecker
import app.storage.prefs.SharedPreferencesStore
import app.time.TimeProvider
import location.geocode.ReverseGeocoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// The rules alone, without the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeoCheckerImplTest {
    private val now = 10_000_000L
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("geo", 0)
    private val cache = PersistentLocationCache(SharedPreferencesStore(prefs))
    private var fix: LatLng? = LatLng(51.5, -0.12)
    private var answer: LocationInfo? = LocationInfo("GB", null)
    /**
     * Counts requests for a fresh fix; the listener is never called back, so any wait for one can
     * only end in a timeout.
     */
    private var updates = 0

    private fun check(config: GeoBlockConfig): GeolocationResult {
        val checker = GeoCheckerImpl(
            cache,
            object : LocationProvider {
                override fun getLastLocation() = fix
                override fun requestSingleUpdate(locationListener: LocationListener) { updates++ }
            },
            config,
            object : TimeProvider { override val currentTime = now },
            object : ReverseGeocoder {
                override val isAvailable = true
                override fun reverseGeocode(latitude: Double, longitude: Double) = answer
            },
            object : PermissionChecker { override fun hasLocationPermission() = true },
            object : GeoApiService { override fun isLocationEnabled() = true },
            Executors.newSingleThreadExecutor(),
            GeoAccessChecker(FilterMode.BLACKLIST, listOf(CountryStrategy(FilterMode.WHITELIST, "GB"))),
        )
        val results = LinkedBlockingQueue<GeolocationResult>()
        checker.requestCheck { results.put(it) }
        // Waits up to 5 seconds; the double bang turns a missing result into a test failure.
        return results.poll(5, TimeUnit.SECONDS)!!
    }

    @Test
    fun knownCountryIsStoredAndJudged() {
        assertEquals(ALLOWED, check(GeoBlockConfig()).status)
        // A resolved country is stored together with the time it was learned.
        assertEquals("GB", prefs.getString("lastCountryCode", null))
        assertEquals(now, prefs.getLong("lastKnownCountryTime", 0))
        answer = LocationInfo("US", "Texas")
        // US has no rule, so the blacklist default bans it.
        assertEquals(BANNED, check(GeoBlockConfig()).status)
    }

    @Test
    fun unknownCountryFollowsAllowUnknownLocation() {
        answer = null
        assertEquals(BANNED, check(GeoBlockConfig(allowUnknownLocation = false)).status)
        assertEquals(ALLOWED, check(GeoBlockConfig(allowUnknownLocation = true)).status)
        // The check time is recorded even when no country is found, but no country is stored.
        assertEquals(now, prefs.getLong("lastCheckTime", 0))
        assertEquals(null, prefs.getString("lastCountryCode", null))
    }

    @Test
    fun unknownCountryUsesCachedCountry() {
        answer = null
        cache.setLastLocation(LocationInfo("US", null))
        // The cached US outweighs allowUnknownLocation, so the result is BANNED.
        assertEquals(BANNED, check(GeoBlockConfig(useCachedCountryCode = true, allowUnknownLocation = true)).status)
        cache.setLastLocation(LocationInfo("GB", null))
        assertEquals(ALLOWED, check(GeoBlockConfig(useCachedCountryCode = true)).status)
    }

    @Test
    fun noFixInTimeGivesTimeoutOrCachedCountry() {
        fix = null
        // With no last fix and a zero timeout, one update is requested and the check ends as
        // TIMEOUT.
        assertEquals(TIMEOUT, check(GeoBlockConfig(locationTimeoutInSeconds = 0)).status)
        assertEquals(1, updates)
        cache.setLastLocation(LocationInfo("GB", null))
        assertEquals(ALLOWED, check(GeoBlockConfig(locationTimeoutInSeconds = 0, useCachedCountryCode = true)).status)
    }

    @Test
    fun freshCachedLocationSkipsNewFix() {
        cache.setLastKnownCountryTime(now - 30_000)
        // The country time is 30 s old, within the 60 s limit, so no fresh fix is requested.
        assertEquals(ALLOWED, check(GeoBlockConfig(maxCachedLocationAgeInSeconds = 60)).status)
        assertEquals(0, updates)
        cache.setLastKnownCountryTime(now - 120_000)
        // At 120 s the cache is stale: one update is requested, it never arrives, and the check
        // times out.
        assertEquals(TIMEOUT, check(GeoBlockConfig(maxCachedLocationAgeInSeconds = 60)).status)
        assertEquals(1, updates)
    }
}
