/*
 * Reading analytics before it is assigned throws UninitializedPropertyAccessException.
 */
package callback

/**
 * The geocoding analytics callback, set at the start and read by the geocoder.
 */
object CallbackDefaults {
    @JvmStatic
    lateinit var analytics: AnalyticsCallback
}
