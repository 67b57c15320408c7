/*
 * Supplies locations from the fused location client in two ways behind the LocationProvider
 * contract. A last-location read blocks the calling thread on a one-count latch that
 * LastLocationCompleteListener releases after copying the task's result into a shared holder. A
 * single update first starts a settings check that reports failures to the listener, then requests
 * updates that FusedLocationCallback converts to LatLng. Logging goes through AnalyticsConstants.d
 * throughout.
 */
package app.location

import analytics.AnalyticsConstants
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import app.geodata.LatLng
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import resolution.LocationResolvableException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

@SuppressLint("MissingPermission")
class FusedLocationProvider(
    private val fusedLocationClient: FusedLocationProviderClient,
    private val context: Context
) : LocationProvider {
    companion object {
        /**
         * Shared by every call; each build() yields a request with a zero interval, at most one
         * update and a ten-second duration.
         */
        private val SINGLE_LOCATION_REQUEST_BUILDER = LocationRequest.Builder(0L).apply {
            setMaxUpdates(1)
            setDurationMillis(TimeUnit.SECONDS.toMillis(10L))
        }
    }

    override fun getLastLocation(): LatLng? {
        try {
            val countDownLatch = CountDownLatch(1)
            // The holder is written by the listener on the task's thread; the latch countdown and
            // await order that write before the read below.
            val lastLocation = Ref.ObjectRef<LatLng?>()
            // Reads the last location through the client's task call and waits for the result.
            fusedLocationClient.lastLocation
                .addOnCompleteListener(LastLocationCompleteListener(lastLocation, this@FusedLocationProvider, countDownLatch))
            // await returns false only when the latch is still at one after five seconds, so a
            // slow client yields null.
            if (countDownLatch.await(5, TimeUnit.SECONDS)) {
                lastLocation.element?.let { l ->
                    AnalyticsConstants.d("LOCATION_PROVIDER", "Fetched last known location: ${l.latitude}, ${l.longitude}")
                } ?: run {
                    AnalyticsConstants.d("LOCATION_PROVIDER", "Unable to fetch last known location")
                }
                return lastLocation.element
            } else {
                AnalyticsConstants.d("LOCATION_PROVIDER", "Timeout occurred during fetching last known location")
            }
        }
        catch (e: InterruptedException) {
            AnalyticsConstants.d("LOCATION_PROVIDER", "Fetching last known location was canceled")
            // Restores the interrupt flag that await cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt()
        }
        return null
    }

    override fun requestSingleUpdate(locationListener: LocationListener) {
        val request = SINGLE_LOCATION_REQUEST_BUILDER.build()

        val locationSettingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(arrayListOf(request)).build()

        val settingsClient = LocationServices.getSettingsClient(context)

        // Checks the location settings; failures go to the adapter on the main-thread executor.
        val task = settingsClient.checkLocationSettings(locationSettingsRequest)

        // A resolvable failure is wrapped with its status; any other exception reaches onError
        // unchanged.
        task.addOnFailureListener { e ->
            locationListener.onError(if (e is ResolvableApiException) LocationResolvableException(e.status) else e)
        }

        val singleUpdateCallback = FusedLocationCallback(locationListener, this)

        // Registers the callback for location updates on the main looper.
        // The current thread's looper is only a fallback; a thread without one fails the null
        // check.
        var looper: Looper? = Looper.getMainLooper()
        if (looper == null) {
            looper = Looper.myLooper()
            checkNotNull(looper) { "invalid null looper" }
        }
        // Updates are requested whatever the settings check returns, so a listener may get both
        // onError and a location; setMaxUpdates(1) limits delivery to one result.
        fusedLocationClient.requestLocationUpdates(request, singleUpdateCallback, looper)
    }
}
