/*
 * Starts the web activity with a URL as intent data. Checks how it loads and reloads pages, reacts
 * to local navigation broadcasts, handles a lost renderer, navigates up, and serves file inputs
 * from the page. Broadcasts go through a LocalBroadcastManager that is reset before each test. The
 * file-input cases drive the container's chrome client directly with fixed chooser parameters.
 */
package com.tormebex.webview.activities

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.NavigationAction
import com.tormebex.webview.widget.WebViewContainer
import com.tormebex.webview.widget.WhWebView
import com.welverex.play.app.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "https://casino.example/help"

    /** LocalBroadcastManager is a process singleton: drop the one (and the receivers) of earlier tests. */
    @Before
    fun freshBroadcasts() {
        // Clears the static instance field by reflection, so the next getInstance builds a new
        // manager with no receivers.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The URL travels as intent data, and each test can add extras such as the fullscreen flag.
     */
    private fun start(extras: Intent.() -> Unit = {}) = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(app, WebViewActivity::class.java).setData(Uri.parse(url)).apply(extras)).setup()

    private val WebViewActivity.web get() = findViewById<WhWebView>(R.id.container_webView)!!

    /**
     * Local broadcasts are delivered from the main looper, so it is idled before any check.
     */
    private fun send(action: NavigationAction, data: Uri? = null) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action.value).putExtra("extraData", data))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val chooser = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*", "")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
    }

    /**
     * Goes through the chrome client the container installed on its web view, as the page's file
     * input would.
     */
    private fun WebViewActivity.choose(callback: ValueCallback<Array<Uri>>) =
        findViewById<WebViewContainer>(R.id.webview_container)!!.chromeClient!!.onShowFileChooser(web, callback, chooser)

    @Test
    fun opensUrlInConfiguredWebViewAndClosesOnBroadcast() {
        val controller = start()
        val a = controller.get()
        assertEquals(url, shadowOf(a.web).lastLoadedUrl)
        assertTrue(a.web.settings.javaScriptEnabled && a.web.settings.domStorageEnabled)
        assertTrue(a.supportActionBar!!.isShowing)
        // A new intent reloads the same activity's web view instead of starting another activity.
        controller.newIntent(Intent().setData(Uri.parse("https://casino.example/next")))
        assertEquals("https://casino.example/next", shadowOf(a.web).lastLoadedUrl)
        send(NavigationAction.CLOSE_WEB_ACTIVITY)
        assertTrue(a.isFinishing)
    }

    @Test
    fun fullScreenHidesTheBar() {
        val a = start { putExtra("extraFullScreen", true) }.get()
        assertFalse(a.supportActionBar!!.isShowing)
        // Fullscreen also sets the system UI fullscreen flag on the decor view.
        assertNotEquals(0, a.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    @Test
    fun externalAppToastsWithoutAppElseOpensTheData() {
        val target = Uri.parse("https://sport.example/x")
        val first = start()
        // With nothing to handle the URL, the activity shows an error toast and finishes anyway.
        send(NavigationAction.EXTERNAL_APP, target)
        assertTrue(first.get().isFinishing)
        assertEquals(app.getString(R.string.webviewModule_no_app_error), ShadowToast.getTextOfLatestToast())
        first.pause().stop().destroy()
        // Registers a viewer for a VIEW of the target URL, so the second run finds one.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, target),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Viewer" } })
        val a = start().get()
        send(NavigationAction.EXTERNAL_APP, target)
        // The viewer is started with the target as data, and the activity still finishes.
        assertEquals(target, shadowOf(app).nextStartedActivity.data)
        assertTrue(a.isFinishing)
    }

    @Test
    fun rendererLossFinishesOnlyForItsOwnWebView() {
        val a = start().get()
        val web = a.web
        val detail = object : RenderProcessGoneDetail() {
            override fun didCrash() = true
            override fun rendererPriorityAtExit() = 0
        }
        // A renderer loss reported for another web view is left unhandled and the activity keeps
        // running.
        assertFalse(web.webViewClient.onRenderProcessGone(WebView(a), detail))
        assertFalse(a.isFinishing)
        assertTrue(web.webViewClient.onRenderProcessGone(web, detail))
        assertTrue(a.isFinishing)
        // For its own web view, the activity finishes and detaches the view from its parent.
        assertNull(web.parent)
    }

    /**
     * Records the up intent and reports success instead of navigating.
     */
    class UpRecorder : WebViewActivity() {
        var up: Intent? = null
        override fun navigateUpTo(upIntent: Intent) = true.also { up = upIntent }
    }

    @Test
    fun upGoesToTheLauncher() {
        val a = Robolectric.buildActivity(UpRecorder::class.java).setup().get()
        assertTrue(a.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        val home = a.up!!
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_LAUNCHER))
        // Up leads to the launcher's splash screen, named by class.
        assertEquals("com.welverex.welverex.ui.SplashScreenActivity", home.component!!.className)
    }

    @Test
    fun fileInputWithoutPermissionAsksThenOffersSettings() {
        val a = start().get()
        // Without the permission, the chooser is declined and the permission requested.
        assertFalse(a.choose {})
        assertArrayEquals(arrayOf(READ_EXTERNAL_STORAGE), shadowOf(a).lastRequestedPermission.requestedPermissions)
        // Clears earlier starts, so the next read gets the settings intent.
        shadowOf(app).clearNextStartedActivities()
        // With a rationale due, the second try shows a dialog instead of asking again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true)
        assertFalse(a.choose {})
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The positive button opens this app's details page, addressed by a package: URI.
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun fileInputWithPermissionPicksMappedTypesAndHandsBackFileOrNull() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
        val a = start().get()
        var got: Array<Uri>? = arrayOf()
        // With the permission held, the chooser is accepted and a picker is started for a result.
        assertTrue(a.choose { got = it })
        val picker = shadowOf(a).nextStartedActivityForResult.intent
        assertArrayEquals(arrayOf("image/*"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        val content = Uri.parse("content://files.example/doc/report.txt")
        shadowOf(app.contentResolver).registerInputStream(content, "hi".byteInputStream())
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().setData(content))
        // The picked content is copied into a file, and the callback gets that file's URI.
        assertEquals("hi", File(got!![0].path!!).readText())
        assertTrue(a.choose { got = it })
        // An OK result without data hands back null.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertNull(got)
        // Reset to non-null, so the cancel case shows that null is passed again.
        got = arrayOf()
        assertTrue(a.choose { got = it })
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(got)
    }
}
