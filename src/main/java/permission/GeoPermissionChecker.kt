/*
 * Reads a permission result for fine location and whether Android would show the rationale.
 * shouldShowRequestPermissionRationale is also false before the first request.
 */
package permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import permissionrequest.PermissionManager

/** [PermissionManager] for the fine location permission, asked from [activity]. */
class GeoPermissionChecker(private val activity: Activity) : PermissionManager {

    /**
     * True only if ACCESS_FINE_LOCATION appears with PERMISSION_GRANTED at the same index. A
     * cancelled request's empty arrays give false, and getOrNull covers a shorter grantResults.
     */
    override fun isPermissionGranted(permissions: Array<String>, grantResults: IntArray): Boolean =
        permissions.indices.any {
            permissions[it] == Manifest.permission.ACCESS_FINE_LOCATION &&
                grantResults.getOrNull(it) == PackageManager.PERMISSION_GRANTED
        }

    // False after a permanent refusal ("don't ask again"), when the system shows no dialog any more.
    override fun shouldShowRationale(): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
}
