/*
 * Implemented by the geo-block screen. The show methods switch what it displays, and the remaining
 * methods start permission requests, settings screens, links and the more-info page.
 */
package geoblock

import app.georesult.GeolocationResponse
import resolution.LocationResolvableException

/**
 * The screen the presenter drives: each location state and the actions its buttons start.
 */
interface GeoBlockView {
    fun showPermissionRequest()
    fun resolveLocationSettings(exception: LocationResolvableException)
    fun onGeolocationResponse(geolocationResponse: GeolocationResponse)
    /**
     * geoStateType chooses between the two error states that GeoStateType lists.
     */
    fun showGeoStateError(geoStateType: GeoStateType)
    fun showEnableLocation()
    fun showUnableToDetermineLocation()
    fun showLoading()
    fun showPermissionDisallowed()
    fun showBanned()
    fun hideMoreInfo()
    fun showMoreInfo()
    fun openLocationSettings()
    fun openUrl(url: String)
    fun openAppSettings()
    fun requestLocationPermission()
    fun openMoreInfo()
}
