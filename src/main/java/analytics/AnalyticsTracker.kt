/*
 * Turns one broadcast link into one tracked event: it takes the Uri extra, reads its query
 * parameters, parses the optional JSON values and passes the name and values to the common
 * analytics.
 */
package analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import json.JsonSerializer

/**
 * Receives the tracked links (the EXTERNAL broadcast, the link as "extraData") and sends each to
 * AppsFlyer: its eventName parameter as the event, its eventValue JSON object as the values.
 */
class AnalyticsTracker(
    private val serializer: JsonSerializer,
    private val commonAnalytics: AppsFlyerCommonAnalytics
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the link, or a link without eventName, is dropped and nothing is
        // tracked.
        val link = intent.getParcelableExtra<Uri>("extraData") ?: return
        val eventName = link.getQueryParameter("eventName") ?: return
        @Suppress("UNCHECKED_CAST")
        val values = link.getQueryParameter("eventValue")
            ?.let { serializer.fromJson(it, Map::class.java) as Map<String, Any> }
        commonAnalytics.trackEvent(eventName, values)
    }
}
