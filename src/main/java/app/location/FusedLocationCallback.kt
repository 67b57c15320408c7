package app.location

import analytics.AnalyticsConstants
import android.location.Location
import com.google.android.gms.location.LocationResult
import geo.LatLng

class FusedLocationCallback(
    private val listener: LocationCallback,
    private val provider: FusedLocationProvider
) : y3.c_2() {

    override fun a(result: LocationResult) {
        // Takes the last entry of result.d; an empty list passes null to the listener.
        val l: Location? = result.d.lastOrNull()

        AnalyticsConstants.d("LOCATION_PROVIDER", "Found location: ${l?.latitude}, ${l?.longitude}")

        listener.onLocation(l?.let { LatLng(it.latitude, it.longitude) })
    }
}
