/*
 * Supplies empty bodies for the status and provider callbacks, so subclasses implement only
 * onLocationChanged.
 */
package app.location

import android.os.Bundle

/** A platform location listener that ignores everything but new locations. */
abstract class LocationListenerBase : android.location.LocationListener {
    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}
