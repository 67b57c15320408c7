/*
 * The default initialize delegates to start, so implementers supply only start.
 */
package attribution

import analyticsproviders.AnalyticsProvider

/**
 * An analytics provider whose initialization starts attribution.
 */
interface AttributionSink : AnalyticsProvider {
    fun start()

    override fun initialize() {
        start()
    }
}
