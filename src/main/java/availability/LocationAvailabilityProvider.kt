/*
 * Looks up the LocationManager once, at construction, and asks LocationManagerCompat whether
 * location is on; LocationManagerCompat also covers API levels that lack a direct query.
 */
package availability

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import app.availability.GeoApiService

class LocationAvailabilityProvider(context: Context) : GeoApiService {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(locationManager)
}
