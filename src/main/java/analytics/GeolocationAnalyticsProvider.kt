/*
 * Holds one shared tracker, created when the object is first accessed.
 */
package analytics

import app.geolocation.analytics.GeolocationAnalyticsTracker

/** The geo-block screen's analytics: the no-op tracker. */
object GeolocationAnalyticsProvider {
    val tracker = GeolocationAnalyticsTracker()
}
