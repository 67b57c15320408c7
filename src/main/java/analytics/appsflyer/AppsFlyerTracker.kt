/*
 * Forwards events and the start-up sequence to the AppsFlyer SDK singleton, bound to one
 * application and one dev key. The SDK instance is fetched lazily on first use. start() starts it,
 * then registers the optional attribution listener through an adapter, and only then configures
 * customer-user-ID waiting.
 */
package analytics.appsflyer

import android.app.Application
import com.appsflyer.AppsFlyerLib
import conversion.AttributionListener
import conversion.ListenerAdapter
import kotlin.LazyThreadSafetyMode
import tracking.Trackable

internal class AppsFlyerTracker @JvmOverloads constructor(
    private val application: Application,
    private val devKey: String,
    private val listener: AttributionListener? = null,
) : AppsFlyerWrapper {

    /**
     * NONE mode fetches the singleton on first access without any locking.
     */
    private val appsFlyer: AppsFlyerLib by lazy(LazyThreadSafetyMode.NONE) {
        AppsFlyerLib.getInstance()
    }

    override fun trackEvent(stringTrackable: Trackable, properties: Map<String, Any>?) {
        appsFlyer.logEvent(application, stringTrackable.eventName(), properties)
    }

    override fun start() {
        appsFlyer.start(application, devKey)
        listener?.let {
            appsFlyer.init(devKey, ListenerAdapter(it), application)
        }
        appsFlyer.waitForCustomerUserId(false)
    }
}
