/*
 * Single-query contract for the app's location permission state.
 */
package app.permission

/** Tells whether the app holds location permission. */
interface PermissionChecker {
    fun hasLocationPermission(): Boolean
}
