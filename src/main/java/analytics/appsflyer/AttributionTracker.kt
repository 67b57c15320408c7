/*
 * Exposes an AppsFlyer wrapper as an attribution sink that declares only the affiliate level.
 * Start and event calls pass straight through to the wrapper unchanged.
 */
package analytics.appsflyer

import attribution.AttributionSink
import tracking.AttributionLevel
import tracking.Trackable

internal class AttributionTracker(
    private val appsFlyerWrapper: AppsFlyerWrapper,
) : AttributionSink {

    val supportedLevels: Array<AttributionLevel> = arrayOf(AttributionLevel.AFFILIATE)

    override fun start() {
        appsFlyerWrapper.start()
    }

    fun trackEvent(trackable: Trackable, properties: Map<String, Any>?) {
        appsFlyerWrapper.trackEvent(trackable, properties)
    }
}
