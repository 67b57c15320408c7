/*
 * Shows the splash screen, whose progress bar and navigation are driven by a geolocation view
 * model. onCreate inflates and checks the layout, binds it, and subscribes four handlers to the
 * view model's progress, grant-access, banned and navigate-to-main outputs. onResume asks the view
 * model to check geolocation, and the subscribed handlers react to what it emits. onCreate,
 * onStart and onStop also report to the monitoring agent's tracing and app-state monitor.
 */
package com.welverex.welverex.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.geo2.GeoInstanceProvider
import app.permissions.ViewVisibilityUtils
import app.permissions.observeAction
import bindings.ViewLookup
import com.welverex.play.app.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import geolocation.GeolocationViewModel
import binding.ActivitySplashScreenBinding
import splash.NavigateToMainLambda
import splash.ProgressBarVisibilityHandler
import splash.ShowBannedLambda
import splash.ShowGrantAccessLambda

@Instrumented
class SplashScreenActivity : FragmentActivity(), TraceFieldInterface {

    lateinit var binding: ActivitySplashScreenBinding
    /**
     * Created on first access, which happens in onCreate's observeAction calls after
     * super.onCreate; the factory is given the application context.
     */
    val viewModel: GeolocationViewModel by lazy {
        ViewModelProvider(
            this,
            GeolocationViewModel.Factory(GeoInstanceProvider.getInstance(applicationContext))
        )[GeolocationViewModel::class.java]
    }

    // No trace is stored; onCreate enters tracing without one.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("SplashScreenActivity");
        // Loops until enterMethod returns without NoSuchFieldError; any other exception leaves
        // onCreate.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "SplashScreenActivity#onCreate", null);
                break
            } catch (e: NoSuchFieldError) {
                // Retry entering the traced method.
            }
        }
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_splash_screen, null, false)
        // Holds the ID named in the error below: it starts as the progress bar and moves to the
        // frame layout once the progress bar is found, so a missing frame layout is reported by
        // its own name.
        var missingId = R.id.progressBar
        val inflatedProgressBar = ViewLookup.findChildViewById(view, R.id.progressBar) as ProgressBar?
        if (inflatedProgressBar != null) {
            missingId = R.id.splashFrameLayout
            if (ViewLookup.findChildViewById(view, R.id.splashFrameLayout) != null) {
                // The layout root is cast to ConstraintLayout and used as the binding's root.
                val root = view as ConstraintLayout
                binding = ActivitySplashScreenBinding(root, inflatedProgressBar)
                setContentView(root)

                val progressBar = binding.progressBar
                // Starts hidden; later visibility changes come from the progressVisibility
                // observer.
                ViewVisibilityUtils.hide(progressBar)

                progressBar.indeterminateDrawable.setColorFilter(0xFF17BB6D.toInt(), PorterDuff.Mode.MULTIPLY)

                observeAction(viewModel.progressVisibility, ProgressBarVisibilityHandler(this))
                observeAction(viewModel.showGrantAccess, ShowGrantAccessLambda(this))
                observeAction(viewModel.showBanned, ShowBannedLambda(this))
                observeAction(viewModel.navigateToMain, NavigateToMainLambda(this))

                // Tracing is exited only on this path; the missing-view path ends by throwing
                // instead.
                TraceMachine.exitMethod();
                return
            }
        }
        // Reached when either lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the check repeats whenever the activity comes back to the
        // foreground.
        viewModel.checkGeolocation()
    }

    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
