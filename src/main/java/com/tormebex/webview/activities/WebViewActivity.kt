/*
 * Shows a web page in a WebView from the layout, loading the URI in the intent's data on creation
 * and on each new intent. onCreate sets up the toolbar and optional full-screen mode from extras,
 * then gives the container a file chooser built from two lifecycle-observing requests. While
 * resumed, two local broadcast receivers can finish the activity or open a URI in another app. If
 * this page's render process dies, the container's web view is torn down and the activity
 * finishes.
 */
package com.tormebex.webview.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.config.NavigationAction
import app.webview.FileChooserResultHandler
import app.webview.ReadAccessNotifier
import app.webview3.ErrorAwareWebViewClient
import androidx.core.app.NavUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.HostActivity
import globals.AppHolder
import attachments.FileAttachment
import com.welverex.play.app.R
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.tormebex.webview.fileChooser.request.FileAttachmentRequest
import com.tormebex.webview.fileChooser.request.ReadPermissionRequest
import com.tormebex.webview.widget.WebViewContainer
import com.tormebex.webview.widget.WhWebView
import fileutils.MimeTypeMapper
import fileutils.UriConverter
import permissions.PermissionChecker
import webview.filechooser.FileChooserHandler

@Instrumented
open class WebViewActivity : HostActivity() {

    private lateinit var webViewContainer: WebViewContainer
    /**
     * It is nullable because it stays null if the layout lacks container_webView and is cleared
     * after a render-process crash, so every use goes through a safe call.
     */
    private var webView: WhWebView? = null
    private val localBroadcastManager = LocalBroadcastManager.getInstance(AppHolder.context)

    /**
     * Finishes the activity for every broadcast it receives; onResume limits it to the
     * CLOSE_WEB_ACTIVITY action.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    private val renderProcessGoneClient = object : ErrorAwareWebViewClient() {
        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            // The crash is handled only when it belongs to this activity's own web view, compared
            // by identity; otherwise false reports it as not handled.
            return if (view === webView) {
                // Detach the listeners and tear down the container's web view
                val container = webViewContainer
                // Each !! below assumes the container still holds its web view and chrome client;
                // if either is already null, this throws NullPointerException.
                container.webView!!.webViewClient.pageListeners.remove(container.webViewListener)
                container.webView!!.webViewClient.pageListeners.remove(container.webViewCallback)
                container.webView!!.removeView(container.overlayView)
                container.chromeClient!!.let {
                    it.hostView = null
                    it.listener = null
                    it.callback = null
                    it.fileChooser = null
                }
                container.chromeClient = null
                container.webView!!.let {
                    it.animation = null
                    it.removeAllViews()
                }
                // The view is removed from the container before destroy, and the container's
                // reference is cleared only afterwards, because the lines above still read
                // container.webView.
                container.removeView(container.webView)
                container.webView!!.destroy()
                container.webView = null
                // Clearing this turns later loadUrlFromIntent calls into no-ops.
                webView = null
                finish()
                true // handled
            } else false
        }

    }

    /**
     * Builds an ACTION_VIEW intent for the Uri in the extraData extra and then finishes, whether
     * or not an app was found; a null context or intent is ignored.
     */
    private val externalAppReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && context != null) {
                Intent(Intent.ACTION_VIEW).let {
                    it.data = intent.getParcelableExtra("extraData")
                    // The receiver's context need not be an Activity, and starting an activity
                    // from a non-Activity context requires a new task.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // When no app can handle the Uri, a toast is shown instead.
                    if (it.resolveActivity(context.packageManager) != null) {
                        context.startActivity(it)
                    } else {
                        Toast.makeText(this@WebViewActivity, R.string.webviewModule_no_app_error,
                                Toast.LENGTH_LONG).show()
                    }
                }
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The result is set only when super's back handling has left the activity finishing.
        if (isFinishing) setResult(RESULT_CANCELED)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("WebViewActivity")
        TraceMachine.enterMethod(null, "WebViewActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Get the support action bar
        supportActionBar?.apply {
            if (intent.getBooleanExtra("showBackAsClose", false)) {
                setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel)
            }
            setDisplayHomeAsUpEnabled(true) // Show back button
        }

        // Immersive sticky mode hides the status and navigation bars, the layout flags let content
        // extend beneath them, and the action bar is hidden as well.
        if (intent.getBooleanExtra("extraFullScreen", false)) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            supportActionBar?.hide()
        }

        // The layout must contain webview_container, otherwise !! throws here.
        webViewContainer = findViewById<WebViewContainer>(R.id.webview_container)!!
        //FileChooser: Initialisation and also the result callback will be performed within
        // the provided activity. Therefore it also needs the related registry.
        val fileAttachmentRequest = FileAttachmentRequest(
                FileAttachment(AppHolder.context),
                FileChooserResultHandler(UriConverter(AppHolder.context)),
                activityResultRegistry)
        lifecycle.addObserver(fileAttachmentRequest)
        val readPermissionRequest = ReadPermissionRequest(
                PermissionChecker(AppHolder.context),
                ReadAccessNotifier(AppHolder.context),
                activityResultRegistry)
        lifecycle.addObserver(readPermissionRequest)
        webViewContainer.setFileChooser(FileChooserHandler(MimeTypeMapper(), fileAttachmentRequest, readPermissionRequest))

        webView = findViewById(R.id.container_webView)
        // If the view is missing, no render-process handler is registered.
        webView?.addListener(renderProcessGoneClient)

        loadUrlFromIntent()
        TraceMachine.exitMethod()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed because loadUrlFromIntent reads intent, which would otherwise still
        // return the intent the activity was created with.
        setIntent(intent)
        loadUrlFromIntent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation
                val homeIntent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    // The !! throws if this package has no launch intent.
                    component = packageManager.getLaunchIntentForPackage(packageName)!!.component
                }

                // If up navigation needs a new task, the existing task is cleared and the launcher
                // activity starts fresh; otherwise navigation goes up within the current task.
                if (NavUtils.shouldUpRecreateTask(this, homeIntent)) {
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(homeIntent)
                } else {
                    NavUtils.navigateUpTo(this, homeIntent)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Receivers are registered only while the activity is resumed, so broadcasts sent while it
        // is paused never reach it.
        localBroadcastManager.unregisterReceiver(closeReceiver)
        localBroadcastManager.unregisterReceiver(externalAppReceiver)
    }

    override fun onResume() {
        super.onResume()
        localBroadcastManager.registerReceiver(closeReceiver, IntentFilter(NavigationAction.CLOSE_WEB_ACTIVITY.value))
        localBroadcastManager.registerReceiver(externalAppReceiver, IntentFilter(NavigationAction.EXTERNAL_APP.value))
    }

    fun loadUrlFromIntent() {
        // Does nothing without intent data; when the data's string equals the web view's current
        // URL, the page is not reloaded.
        intent.data?.let { uri ->
            if (uri.toString() != webView?.url) {
                webView?.loadUrl(uri.toString())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop to report this activity's visibility to the state
        // monitor.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

}
