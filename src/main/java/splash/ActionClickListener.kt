/*
 * Handles taps from two fragments. For the grant-access screen it asks for location permission
 * when coarse location is not yet granted, and otherwise runs the fragment's permissionAction
 * straight away. The system's answer returns through the fragment's onRequestPermissionsResult
 * under the same request code.
 */
package splash

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.permissions.getLocationRequestCode
import com.tormebex.config.fragments.ForceUpgradeFragment

// Type 0 serves the grant-access button of SplashGrantAccessFragment, any other type the remind-me-later button of ForceUpgradeFragment.
class ActionClickListener(
    val owner: Fragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type == 0) {
            // Throws ClassCastException if type 0 is paired with any other owner.
            val fragment = owner as SplashGrantAccessFragment
            val permissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val action = fragment.permissionAction
            val context = fragment.context
            // A detached fragment has no context, so the tap is ignored.
            if (context != null) {
                // Only the coarse permission is checked here, though both coarse and fine are
                // requested.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.requestPermissions(permissions, getLocationRequestCode(fragment))
                } else {
                    action.invoke()
                }
            }
        } else {
            (owner as ForceUpgradeFragment).presenter.finish()
        }
    }
}
