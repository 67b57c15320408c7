/*
 * Wraps the event name in a Trackable lambda and forwards it to the attribution tracker, along
 * with properties that may be null.
 */
package analytics

import analytics.appsflyer.AttributionTracker
import tracking.Trackable

/**
 * Sends the app's events to AppsFlyer through the attribution tracker.
 */
class AppsFlyerCommonAnalytics internal constructor(private val tracker: AttributionTracker) {

    fun trackEvent(eventName: String, properties: Map<String, Any>?) {
        tracker.trackEvent(Trackable { eventName }, properties)
    }
}
