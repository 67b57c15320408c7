/*
 * Hosts the force-upgrade screen: onCreate inflates activity_force_upgrade between New Relic
 * TraceMachine enter and exit calls, and onStart and onStop report this activity's start and stop
 * to ApplicationStateMonitor.
 */
package com.tormebex.config.activities

import android.os.Bundle
import base.HostActivity
import com.welverex.play.app.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class ForceUpgradeActivity : HostActivity(), TraceFieldInterface {

    /**
     * Set only through _nr_setTrace; nothing in this class reads it back.
     */
    private var trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        this.trace = trace
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // startTracing opens a trace named for this activity before enterMethod records onCreate
        // inside it.
        TraceMachine.startTracing("ForceUpgradeActivity")
        TraceMachine.enterMethod(null, "ForceUpgradeActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_upgrade)
        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
