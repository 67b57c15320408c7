package app.location

import analytics.AnalyticsConstants
import android.location.Location
import com.google.android.gms.location.LocationResult
import app.geodata.LatLng

class FusedLocationCallback(
    private val listener: LocationListener,
    private val provider: FusedLocationProvider
) : com.google.android.gms.location.LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        // Takes the last entry of result.locations; an empty list passes null to the listener.
        val l: Location? = result.locations.lastOrNull()

        AnalyticsConstants.d("LOCATION_PROVIDER", "Found location: ${l?.latitude}, ${l?.longitude}")

        listener.onLocation(l?.let { LatLng(it.latitude, it.longitude) })
    }
}
