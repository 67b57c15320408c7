/*
 * Argument of GeoBlockView.showGeoStateError; its two values are the only error states that call
 * takes.
 */
package geoblock

/** The error states shown with retry and go-to-website buttons. */
enum class GeoStateType {
    HIGH_ACCURACY_CANCELED,
    UNABLE_TO_DETERMINE_LOCATION,
}
