/*
 * Answers PermissionChecker with the coarse location check alone.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.permission.PermissionChecker

class GeoLocationSource(private val context: Context) : PermissionChecker {
    /**
     * COARSE counts as granted whether the user allowed approximate or precise location, so either
     * answer returns true.
     */
    override fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
}
