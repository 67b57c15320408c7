package app.permission

/** Tells whether the app holds location permission. */
interface PermissionChecker {
    fun hasLocationPermission(): Boolean

    val isGranted: Boolean get() = hasLocationPermission()
}
