/*
 * Hosts a WebView screen inside a swipe-to-refresh container, builds its view binding by hand, and
 * connects login, refresh and analytics helpers to it. Field initializers create a biometric
 * authenticator, a link handler and an analytics receiver. The authenticator's success path reads
 * the stored username and password and posts an auto-login task to the WebView. onCreate inflates
 * and styles the views and, unless the TEST extra is set, starts the startup task on a fresh
 * launch. The other lifecycle callbacks forward pause, resume and saved state to the WebView, and
 * onStart and onStop register and unregister the analytics receiver as a pair.
 */
package com.welverex.welverex.ui.main

import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.welverex.play.app.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import analytics.AnalyticsTracker
import app.webauth.AuthCallbackAdapter
import app.webauth.BiometricAuthenticator
import base.HostActivity
import bindings.ViewLookup
import biometric.BiometricHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.content.ContextCompat
import app.config.InterceptedRequest
import app.config.NavigationAction
import app.config.UriDefinition
import databinding.ActivityMainBinding
import globals.AppHolder
import norneria.AutoLoginRunnable
import norneria.RefreshListener
import norneria.SaveCredentialsRunnable
import norneria.SwitchRunnable
import account.Credentials
import providers.Providers
import routing.UrlRouting
import session.AuthSession
import startup.StartupRunnable
import storage.CredentialStore
import app.permissions.ViewVisibilityUtils
import app.webview2.UrlOverrideHandler
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

@Instrumented
class MainActivity : HostActivity(), TraceFieldInterface {

    val baseUrl: String = "https://casino.example"

    /**
     * The success lambda reads the lateinit binding, so it must not run before onCreate assigns
     * it, or it throws UninitializedPropertyAccessException.
     */
    var userSessionManager: BiometricAuthenticator = run {
        val onSuccess: () -> Unit = {
            val store = CredentialStore(this@MainActivity)
            val usernameAndPassword: Credentials? = Credentials().apply {
                // Credentials are passed only when both keys are stored. If either is missing,
                // takeIf yields null and AutoLoginRunnable receives null.
                username = store.getString("USER_USERNAME", null)
                password = store.getString("USER_PASSWORD", null)
            }.takeIf { it.username != null && it.password != null }

            binding.webview.post(AutoLoginRunnable(this@MainActivity, usernameAndPassword))
        }
        // The second and third arguments run SwitchRunnable with 0 and SaveCredentialsRunnable on
        // the UI thread. The last argument is left null.
        BiometricAuthenticator(
            AuthSession(
                this@MainActivity,
                AuthCallbackAdapter(onSuccess),
                BiometricHelper()),
            {
                runOnUiThread(SwitchRunnable(this@MainActivity, 0))
            },
            {
                runOnUiThread(SaveCredentialsRunnable(this@MainActivity))
            },
            null
        )
    }

    val localBroadcastManager: LocalBroadcastManager =
        LocalBroadcastManager.getInstance(AppHolder.context)
    /**
     * Holds one rule that gives https requests to casino.example at /api/v2/log/track the EXTERNAL
     * action. The cast means createHandler must return a UrlOverrideHandler, or creating the
     * activity throws ClassCastException.
     */
    val linkHandler: UrlOverrideHandler = UrlRouting.createHandler(listOf(
        InterceptedRequest(InterceptedRequest.Builder().apply {
            interceptAction = NavigationAction.EXTERNAL
            uriDefinition = UriDefinition(UriDefinition.Builder().apply {
                scheme = "https"
                host = "casino.example"
                path = "/api/v2/log/track"
            })
        })
    )) as UrlOverrideHandler
    /**
     * Receives local broadcasts whose action is NavigationAction.EXTERNAL.value while the activity
     * is between onStart and onStop.
     */
    val analyticsTracker: AnalyticsTracker = AnalyticsTracker(Providers.serializer.value,
        AppHolder.commonAnalytics)
    val showToastOnStart = AtomicBoolean(false)
    val sessionStarted = AtomicBoolean(false)
    var refreshRequested = AtomicBoolean(false)
    val defaultParams = hashMapOf("MOBILE_APP" to "ANDROID")

    lateinit var binding: ActivityMainBinding

    // Trace state is not kept by this activity.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("MainActivity")
        TraceMachine.enterMethod(null, "MainActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        // requestFeature must come before setContentView below, because Android throws if a window
        // feature is requested after content is set.
        window.requestFeature(Window.FEATURE_PROGRESS)
        // Inflated without a parent so the root can be wrapped in the binding and then set as
        // content.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Finds a child the layout must contain, failing on the first one that is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewLookup.findChildViewById(rootView, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // The arguments follow the binding's constructor order. A missing ID throws
        // NullPointerException naming the resource before any content is shown.
        binding = ActivityMainBinding(
            rootView as ConstraintLayout,
            requireChild(R.id.loginCurtain),
            requireChild(R.id.loginProgressBar),
            requireChild(R.id.progressBar),
            requireChild(R.id.swipeContainer),
            requireChild(R.id.webview)
        )
        setContentView(binding.root)
        ViewVisibilityUtils.hide(binding.progressBar)
        binding.progressBar.indeterminateDrawable
            .setColorFilter(-16689866, PorterDuff.Mode.MULTIPLY)
        ViewVisibilityUtils.hide(binding.loginCurtain)
        ViewVisibilityUtils.hide(binding.loginProgressBar)
        binding.loginProgressBar.indeterminateDrawable
            .setColorFilter(-16689866, PorterDuff.Mode.MULTIPLY)
        with (window) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@MainActivity,
                R.color.colorPrimaryDark)
        }
        // A TEST launch stops after layout and window styling, so the toast flag, startup task and
        // refresh listener are never set. exitMethod is called here as well so the traced method
        // is closed on both exit paths.
        if (intent.getBooleanExtra("TEST", false)) {
            TraceMachine.exitMethod()
            return
        }
        showToastOnStart.set(intent.getBooleanExtra("SHOWTOAST", false))

        binding.swipeContainer.apply {
            // Startup runs only on a fresh creation. When the activity is recreated, the WebView
            // state comes back through onRestoreInstanceState instead.
            if (savedInstanceState == null) {
                sessionStarted.set(false)
                runOnUiThread(StartupRunnable(this@MainActivity, null, 1))
            }
            setColorSchemeColors(-16689866, -16689866, -16689866)
            setProgressViewOffset(false,
                resources.getDimensionPixelSize(R.dimen.refresher_offset),
                resources.getDimensionPixelSize(R.dimen.refresher_offset_end)
            )
            setOnRefreshListener(RefreshListener(this@MainActivity))
        }

        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The "Android" JavaScript interface is removed and the swipe container's children are
        // detached before destroy is called on the WebView.
        with(binding.webview) {
            removeJavascriptInterface("Android")
            clearHistory()
            clearCache(false)
            binding.swipeContainer.removeAllViews()
            destroy()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            // Back presses first walk the WebView history and finish the activity only when there
            // is none. The inner return true exits onKeyDown, so the key is consumed either way.
            event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK -> binding.webview.run {
                when {
                    canGoBack() -> {
                        goBack()
                    }
                    else ->  {
                        finish()
                    }
                }
                return true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        binding.webview.restoreState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        binding.webview.saveState(outState)
        // WebView state larger than 1024 * 500 = 512000 bytes is dropped from the bundle, so the
        // page starts without history after recreation. For example, a 614400-byte state is
        // removed and logged as 600kb.
        outState.getByteArray("WEBVIEW_CHROMIUM_STATE")?.let {
            if (it.size > (1024 * 500)) {
                outState.remove("WEBVIEW_CHROMIUM_STATE")
                Log.e(
                    "MainActivity",
                    String.format(Locale.US, "Can't save state: %dkb is too long", it.size / 1024)
                )
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        // Registered here so that onStop's unregisterReceiver always has a matching registration.
        localBroadcastManager.registerReceiver(analyticsTracker, IntentFilter(NavigationAction.EXTERNAL.value))
    }

    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        super.onStop()
        localBroadcastManager.unregisterReceiver(analyticsTracker)
    }
}
