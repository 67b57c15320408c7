/*
 * Reports whether geocoding succeeded or failed, with the cause of a failure.
 */
package callback

interface AnalyticsCallback {
    fun onGeocodeSuccess()

    fun onGeocodeError(cause: Exception)
}
