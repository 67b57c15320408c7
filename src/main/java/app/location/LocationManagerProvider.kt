/*
 * Supplies locations from the platform LocationManager under the same LocationProvider contract as
 * the fused version, without blocking or a settings check. The last location is the newest cached
 * fix among three providers, and a single update is bridged to the listener as a LatLng.
 */
package app.location

import analytics.AnalyticsConstants
import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.geodata.LatLng

@SuppressLint("MissingPermission")
class LocationManagerProvider(context: Context) : LocationProvider {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Compares fix times: with GPS at 1000, network at 2000 and passive null, the network fix is
     * returned; all three null gives null.
     */
    override fun getLastLocation(): LatLng? {
        // Pick last known from all providers.
        val l: Location? = listOf(
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER),
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER),
            locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER),
        ).filterNotNull().maxByOrNull { it.time }

        if (l != null) {
            AnalyticsConstants.d("LOCATION_PROVIDER", "Fetched last known location: ${l.latitude}, ${l.longitude}")
        } else {
            AnalyticsConstants.d("LOCATION_PROVIDER", "Unable to fetch last known location")
        }

        return l?.let { LatLng(it.latitude, it.longitude) }
    }

    override fun requestSingleUpdate(locationListener: LocationListener) {
        // Only the location callback is overridden, so onError is never called on this path.
        val singleUpdateListener = object : LocationListenerBase() {

            override fun onLocationChanged(location: Location) {
                AnalyticsConstants.d("LOCATION_PROVIDER", "Found location: ${location.latitude}, ${location.longitude}")
                locationListener.onLocation(LatLng(location.latitude, location.longitude))
            }
        }
        // An empty Criteria sets no accuracy or power requirement, and the fix is delivered on the
        // main looper.
        locationManager.requestSingleUpdate(Criteria(), singleUpdateListener, Looper.getMainLooper())
    }
}
