/*
 * Forwards to AnalyticsConstants.d, so its logLevel decides whether a message appears.
 */
package app.geo

import analytics.AnalyticsConstants

object Logger {
    fun log(tag: String, message: String) {
        AnalyticsConstants.d(tag, message)
    }
}
