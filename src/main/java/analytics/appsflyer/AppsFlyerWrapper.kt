/*
 * Internal contract for starting tracking and sending Trackable events with optional properties.
 */
package analytics.appsflyer

import tracking.Trackable

internal interface AppsFlyerWrapper {
    fun trackEvent(stringTrackable: Trackable, properties: Map<String, Any>?)

    fun start()
}
