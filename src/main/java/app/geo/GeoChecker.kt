package app.geo

interface GeoChecker {
    /** Whether a check can run now. */
    val isAllowed: Boolean

    fun isGeoAllowed(): Boolean = isAllowed

    fun requestCheck(callback: LocationCallback)
}
