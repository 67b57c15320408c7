/*
 * Exercises the two location providers outside the app's start: LocationManagerProvider over
 * Robolectric's location manager shadow, and FusedLocationProvider over a proxy client. Each must
 * report the last known position as a LatLng. Each must also pass a single requested update to the
 * listener, which appends it to found in arrival order.
 */
package app.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.geodata.LatLng
import app.location.LocationListener
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import com.welverex.welverex.ui.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import kotlin.concurrent.thread

// The rules alone, without the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationProvidersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val found = mutableListOf<LatLng?>()
    private val listener = object : LocationListener {
        override fun onLocation(latLng: LatLng?) { found += latLng }
        override fun onError(error: Exception) {}
    }

    /**
     * Longitude is always 1.0, so latitude alone tells the fixes apart, and time orders them.
     */
    private fun location(provider: String, lat: Double, time: Long) = Location(provider).apply { latitude = lat; longitude = 1.0; this.time = time }

    @Test
    fun locationManagerPicksNewestFixAndOneUpdate() {
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setLocationEnabled(true)
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 1.0, 1000))
        // The network fix at time 2000 is newer than the GPS fix at 1000, so latitude 2.0 is
        // expected.
        manager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 2.0, 2000))
        val provider = LocationManagerProvider(app)
        assertEquals(LatLng(2.0, 1.0), provider.getLastLocation())

        provider.requestSingleUpdate(listener)
        manager.simulateLocation(location(LocationManager.GPS_PROVIDER, 3.0, 3000))
        // The update arrives asynchronously, so the test waits on the list before asserting.
        idleUntil { found.isNotEmpty() }
        assertEquals(LatLng(3.0, 1.0), found.first())
    }

    @Test
    fun fusedProviderReadsLastLocationAndOneUpdate() {
        var callback: LocationCallback? = null
        // A dynamic proxy implements the client interface; any method other than the two the
        // provider needs throws, so an unexpected call fails the test.
        val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
            when (method.name) {
                "getLastLocation" -> Tasks.forResult(location("fused", 4.0, 0))
                "requestLocationUpdates" -> { callback = args[1] as LocationCallback; Tasks.forResult(null) }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FusedLocationProviderClient
        val provider = FusedLocationProvider(client, app)
        // Play Services reads the manifest once per process; read it here, not on its own thread.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app)

        var last: LatLng? = null
        // The read runs on its own thread, and the test waits for that thread to end before
        // checking the result.
        val reader = thread { last = provider.getLastLocation() }
        idleUntil { !reader.isAlive }
        assertEquals(LatLng(4.0, 1.0), last)

        provider.requestSingleUpdate(listener)
        callback!!.onLocationResult(LocationResult.create(listOf(location("fused", 5.0, 0))))
        // Exactly one non-null position must have arrived: the 5.0 fix passed to the callback.
        assertEquals(listOf(LatLng(5.0, 1.0)), found.filterNotNull())
    }
}
