/*
 * Callback contract that reports a location outcome, either success or error.
 */
package app.location

import app.geodata.LatLng

/** Receives a location (null when unknown or mocked) or the error that prevented one. */
interface LocationListener {
    fun onLocation(latLng: LatLng?)

    fun onError(error: Exception)
}
