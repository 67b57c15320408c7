package app.location

import app.geodata.LatLng

/** A source of the device's location. */
interface LocationProvider {
    /** The last known location, or null when there is none. */
    fun getLastLocation(): LatLng?

    /** Asks for one fresh location, delivered to [locationListener]. */
    fun requestSingleUpdate(locationListener: LocationListener)
}
