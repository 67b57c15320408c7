package app.playservices

import android.content.Context
import analytics.AnalyticsConstants
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesCheck {
    fun arePlayServicesAvailable(applicationContext: Context): Boolean {
        val apiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val status: Int = apiAvailability.isGooglePlayServicesAvailable(applicationContext)
        if (status != ConnectionResult.SUCCESS) {
            AnalyticsConstants.E
            val message = "Google Play Services are not available; resultCode = $status"
        }
        return status == ConnectionResult.SUCCESS
    }
}
