/*
 * Implements GeolocationAnalytics with every method body empty, so each tracking, reporting and
 * finish call returns at once and records nothing. It can be passed wherever the interface is
 * required. Arguments such as className and enable are accepted only to match the interface and
 * are ignored.
 */
package app.geolocation.analytics

class GeolocationAnalyticsTracker : GeolocationAnalytics {

    override fun trackGeolocationUnableToDetermineState() {}

    override fun trackGeolocationOpenSettings() {}

    override fun trackGeolocationOpenBrowser() {}

    override fun trackGrantSystemPermissionClick() {}

    override fun trackNotGrantSystemPermissionClick() {}

    override fun trackGeolocationMoreInfo() {}

    override fun trackGeolocationBannedCountryState() {}

    override fun trackGeocodingBanned() {}

    override fun trackGeocodingUnknownState() {}

    override fun trackGeocodingTimedOut(className: String) {}

    override fun trackGrantPermissionClick() {}

    override fun trackHighAccuracyDialog(enable: Boolean) {}

    override fun reportEnableLocationDialogCancellation() {}

    override fun trackGeolocationWelcomePageState() {}

    override fun finish() {}

    override fun trackGeolocationDisabledLocationState() {}

}
