/*
 * isGranted checks READ_EXTERNAL_STORAGE for this context; PERMISSION is public so a request can
 * use the same string.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app may read the user's files. */
class PermissionChecker(private val context: Context) {
    fun isGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, PERMISSION) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE
    }
}
