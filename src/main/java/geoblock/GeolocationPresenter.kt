/*
 * Drives the geo-block screen by mapping button actions to view navigation and analytics events,
 * starting geolocation checks and turning each result into a view state. A check runs only when
 * the checker's isAllowed is true; it then shows loading, hides more-info and passes an inner
 * adapter. The adapter records analytics first and then updates the view by result status.
 * updateState picks a screen from the permanent-block flag, the location permission and whether
 * location is on.
 */
package geoblock

import analytics.GeolocationAnalyticsProvider
import app.geolocation.analytics.GeolocationAnalyticsTracker
import app.location.cache.LocationCache
import app.filter.GeoBlockConfig
import app.geo.GeoChecker
import app.geo.LocationCallback
import app.georesult.GeolocationResult
import app.georesult.GeolocationStatus
import app.availability.GeoApiService
import app.permission.PermissionChecker
import permissionrequest.PermissionManager
import resolution.LocationResolvableException

internal class GeolocationPresenter(
    val view: GeoBlockView,
    val geolocationChecker: GeoChecker,
    val permissionChecker: PermissionChecker,
    val permissionManager: PermissionManager,
    val locationAvailabilityChecker: GeoApiService,
    val geoRepository: LocationCache,
    val geoConfig: GeoBlockConfig
) {

    val analytics: GeolocationAnalyticsTracker =
        GeolocationAnalyticsProvider.tracker

    /**
     * Set after the first settings-resolution prompt and not reset in this class, so later
     * USER_ATTENTION_REQUIRED results show nothing.
     */
    var errorReported: Boolean = false

    fun handleState(stateType: GeoButtonAction) {
        when (stateType) {
            GeoButtonAction.REQUEST_GEO_PERMISSION -> {
                view.requestLocationPermission()
                analytics.trackGrantPermissionClick()
            }
            GeoButtonAction.ENABLE_LOCATION -> {
                view.openLocationSettings()
            }
            GeoButtonAction.GO_TO_WEBSITE -> {
                view.openUrl(url = geoConfig.goToWebsiteUrl)
                analytics.trackGeolocationOpenBrowser()
            }
            GeoButtonAction.OPEN_SETTINGS -> {
                view.openAppSettings()
                analytics.trackGeolocationOpenSettings()
            }
            GeoButtonAction.RETRY_LOCATION_READ -> {
                // Both callbacks are no-ops, so if checking is not allowed the retry changes
                // nothing on screen.
                checkGeolocation(EmptyAction, EmptyCallback)
                analytics.finish()
            }
        }
    }

    fun onMoreInfoClicked() {
        view.openMoreInfo()
        analytics.trackGeolocationMoreInfo()
    }

    // The view's current button actions; one state for the presenter's life.
    private val currentViewState = GeoViewState(this)

    fun getViewState() = currentViewState

    fun checkGeolocation(onGeoAllowed: () -> Unit, onGeoAlreadyChecked: () -> Unit) {
        // When isAllowed is false, no check is sent and only onGeoAlreadyChecked runs.
        if (!geolocationChecker.isAllowed) {
            onGeoAlreadyChecked.invoke()
            return
        }

        onGeoAllowed.invoke()
        view.showLoading()
        view.hideMoreInfo()
        geolocationChecker.requestCheck(GeolocationCallbackAdapter())
    }

    fun updateState() {
        when {
            // Order matters here: a permanent block wins only while location is on. If none of the
            // three conditions holds, the view is left as it is.
            geoRepository.isPermanentlyBlocked() && locationAvailabilityChecker.isLocationEnabled() ->
                view.showPermissionDisallowed()
            !permissionChecker.hasLocationPermission() -> view.showPermissionRequest()
            !locationAvailabilityChecker.isLocationEnabled() -> {
                view.showEnableLocation()
                analytics.trackGeolocationDisabledLocationState()
            }
        }
    }

    private inner class GeolocationCallbackAdapter : LocationCallback {

        override fun invoke(result: GeolocationResult) {
            when {
                // A null or empty country is tracked as unknown whatever the status is.
                result.response.country.isNullOrEmpty() ->
                    analytics.trackGeocodingUnknownState()
                else -> Unit
            }

            when (result.status) {
                GeolocationStatus.BANNED -> {
                    analytics.trackGeocodingBanned()
                }
                GeolocationStatus.TIMEOUT -> {
                    analytics.trackGeocodingTimedOut(
                        className = result.response.exception?.javaClass?.simpleName ?: "unknown"
                    )
                }
                else -> Unit
            }

            when (result.status) {
                GeolocationStatus.ALLOWED -> view.onGeolocationResponse(result.response)

                GeolocationStatus.USER_ATTENTION_REQUIRED -> {
                    // This status must carry an exception; requireNotNull throws
                    // IllegalArgumentException if it is null.
                    val error = requireNotNull(result.response.exception)
                    // Only a LocationResolvableException can be shown to the user, and only once;
                    // any other exception is ignored.
                    if (!errorReported && error is LocationResolvableException) {
                        view.resolveLocationSettings(error)
                        errorReported = true
                    }
                }

                GeolocationStatus.BANNED -> {
                    view.showBanned()
                    if (geoConfig.showMoreInfo) {
                        view.showMoreInfo()
                    }
                    analytics.trackGeolocationBannedCountryState()
                }

                GeolocationStatus.TIMEOUT -> {
                    // Refreshes the permission and location screen before the unable-to-determine
                    // error is shown.
                    updateState()
                    view.showGeoStateError(geoStateType = GeoStateType.UNABLE_TO_DETERMINE_LOCATION)
                    analytics.trackGeolocationUnableToDetermineState()
                }
            }
        }
    }
}
