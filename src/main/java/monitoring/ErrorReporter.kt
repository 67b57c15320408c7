/*
 * Adapts the app's ErrorReporter interface to NewRelic; the tagged overload sends tag and message
 * as attributes of the recorded exception.
 */
package monitoring

import com.newrelic.agent.android.NewRelic

/**
 * Records each report as a handled exception with the monitoring agent.
 */
class ErrorReporter : app.error.ErrorReporter {

    override fun report(throwable: Throwable) {
        NewRelic.recordHandledException(throwable)
    }

    override fun report(tag: String, message: String, throwable: Throwable) {
        NewRelic.recordHandledException(throwable, mapOf<String, Any>("tag" to tag, "message" to message))
    }
}
