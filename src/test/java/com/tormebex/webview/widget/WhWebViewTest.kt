package com.tormebex.webview.widget

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.NavigationAction
import com.tormebex.webview.activities.WebViewActivity
import com.welverex.play.app.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WhWebViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** LocalBroadcastManager is a process singleton: drop the one (and the receivers) of earlier tests. */
    @Before
    fun freshBroadcasts() {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun goneBecomesInvisibleOnlyWhenAsked() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.forceInvisibleInsteadOfGone, "true").build()
        val forced = WhWebView(activity, attrs)
        forced.visibility = View.GONE
        assertEquals(View.INVISIBLE, forced.visibility)
        val plain = WhWebView(activity)
        plain.visibility = View.GONE
        assertEquals(View.GONE, plain.visibility)
    }

    @Test
    fun backGoesBackOnlyWithHistoryAndHandling() {
        val web = WhWebView(activity)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(0, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(true)
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, shadowOf(web).goBackInvocations)
        web.setHandleBackButton(false)
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, shadowOf(web).goBackInvocations)
    }

    @Test
    fun navigationBroadcastsOpenWebActivityOnlyWhileAttached() {
        val page = Uri.parse("https://casino.example/promo")
        val web = WhWebView(activity)
        fun send(action: NavigationAction) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(action.getValue()).putExtra("extraData", page))
            shadowOf(Looper.getMainLooper()).idle()
        }
        activity.setContentView(web)
        send(NavigationAction.SHOW_FULLSCREEN_WEB)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(page, started.data)
        assertTrue(started.getBooleanExtra("extraFullScreen", false))
        (web.parent as ViewGroup).removeView(web)
        send(NavigationAction.SHOW_WEB_ACTIVITY)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
