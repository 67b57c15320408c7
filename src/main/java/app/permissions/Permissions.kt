/*
 * Picks a request code by comparing the coarse-location and call-phone permission names; these
 * Android constants differ, so the result is 100.
 */
package app.permissions

import android.Manifest
import androidx.fragment.app.Fragment

/** Request code for the coarse location permission. */
fun getLocationRequestCode(fragment: Fragment): Int {
    val permission = Manifest.permission.ACCESS_COARSE_LOCATION
    val callPhonePermission = Manifest.permission.CALL_PHONE

    return if (permission == callPhonePermission) 101 else 100
}
