/*
 * Implements AgentConfigurator by setting NewRelic feature flags and then starting the agent with
 * a token read from string resources.
 */
package monitoring

import android.content.Context
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.welverex.play.app.R
import reporting.AgentConfigurator

/**
 * Turns the given feature flags on and off, then starts the monitoring agent with the app's token.
 */
class AgentStarter(
    private val enabled: List<FeatureFlag>,
    private val disabled: List<FeatureFlag>,
) : AgentConfigurator {

    override fun configure(context: Context) {
        enabled.forEach { NewRelic.enableFeature(it) }
        // A flag in both lists ends up disabled, since disabled is applied second.
        disabled.forEach { NewRelic.disableFeature(it) }
        NewRelic.withApplicationToken(context.getString(R.string.monitoring_application_token)).start(context)
    }
}
