/*
 * GeoViewState keeps one of these per button; null there means the button does nothing.
 */
package geoblock

/** What a geo-block button does when clicked; handed to [GeolocationPresenter.handleState]. */
enum class GeoButtonAction {
    REQUEST_GEO_PERMISSION,
    ENABLE_LOCATION,
    RETRY_LOCATION_READ,
    GO_TO_WEBSITE,
    OPEN_SETTINGS,
}
