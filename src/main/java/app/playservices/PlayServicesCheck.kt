/*
 * Reports whether Google Play services are ready to use on this device. Any status other than
 * SUCCESS, such as missing or out of date, counts as unavailable.
 */
package app.playservices

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesCheck {
    fun arePlayServicesAvailable(applicationContext: Context): Boolean {
        val apiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val status: Int = apiAvailability.isGooglePlayServicesAvailable(applicationContext)
        return status == ConnectionResult.SUCCESS
    }
}
