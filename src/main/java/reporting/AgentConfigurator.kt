/*
 * One call sets up the monitoring agent with a context; AgentStarter implements it.
 */
package reporting

import android.content.Context

interface AgentConfigurator {
    fun configure(context: Context)
}
