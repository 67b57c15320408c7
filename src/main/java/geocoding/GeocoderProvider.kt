/*
 * A log-only AnalyticsCallback: success goes out at debug level and failure at warning level with
 * its cause, both under the "Geocoding" tag.
 */
package geocoding

import android.util.Log
import callback.AnalyticsCallback

/**
 * The app's geocoding analytics: writes each outcome to the log.
 */
class GeocoderProvider : AnalyticsCallback {

    override fun onGeocodeSuccess() {
        Log.d(TAG, "Geocoding succeeded")
    }

    override fun onGeocodeError(cause: Exception) {
        // Passing cause makes Log print its stack trace.
        Log.w(TAG, "Geocoding failed", cause)
    }

    companion object {
        const val TAG = "Geocoding"
    }
}
