/*
 * Implemented by GeoPermissionChecker for the fine location permission.
 */
package permissionrequest

/** Reads the outcome of a location permission request. */
interface PermissionManager {
    fun isPermissionGranted(permissions: Array<String>, grantResults: IntArray): Boolean
    fun shouldShowRationale(): Boolean
}
