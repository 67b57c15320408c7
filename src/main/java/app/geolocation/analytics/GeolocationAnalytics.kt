/*
 * Covers the geo-block flow's states (welcome, disabled location, banned country, undetermined),
 * the user's choices (permissions, settings, browser, more info, high-accuracy dialog) and the
 * geocoding outcomes. trackGeocodingTimedOut takes a class name, and finish ends the tracking.
 */
package app.geolocation.analytics

/** Events of the geo-block screen. */
interface GeolocationAnalytics {
    fun trackGeolocationUnableToDetermineState()
    fun trackGeolocationOpenSettings()
    fun trackGeolocationOpenBrowser()
    fun trackGrantSystemPermissionClick()
    fun trackNotGrantSystemPermissionClick()
    fun trackGeolocationMoreInfo()
    fun trackGeolocationBannedCountryState()
    fun trackGeocodingBanned()
    fun trackGeocodingUnknownState()
    fun trackGeocodingTimedOut(className: String)
    fun trackGrantPermissionClick()
    fun trackHighAccuracyDialog(enable: Boolean)
    fun reportEnableLocationDialogCancellation()
    fun trackGeolocationWelcomePageState()
    fun finish()
    fun trackGeolocationDisabledLocationState()
}
