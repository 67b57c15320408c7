/*
 * Checks the custom web view on its own. The cases cover a styled attribute that turns GONE into
 * INVISIBLE, back-key handling tied to history and a switch, and navigation broadcasts that open
 * the web activity only while the view is attached. They also cover how a vertical drag is split
 * between the page and its nested-scrolling parent. Each web view sits in a plain
 * AppCompatActivity, and the local broadcast manager is reset before each test.
 */
package com.tormebex.webview.widget

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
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
        // Clearing the static field makes the next getInstance build a fresh manager.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun goneBecomesInvisibleOnlyWhenAsked() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.forceInvisibleInsteadOfGone, "true").build()
        val forced = WhWebView(activity, attrs)
        forced.visibility = View.GONE
        // With the attribute set, a request for GONE is stored as INVISIBLE.
        assertEquals(View.INVISIBLE, forced.visibility)
        val plain = WhWebView(activity)
        plain.visibility = View.GONE
        // Without the attribute, GONE stays GONE.
        assertEquals(View.GONE, plain.visibility)
    }

    @Test
    fun backGoesBackOnlyWithHistoryAndHandling() {
        val web = WhWebView(activity)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // There is no history yet, so back does not go back.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(0, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(true)
        // With history, the key is consumed and goBack runs once.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, shadowOf(web).goBackInvocations)
        // Turning handling off leaves the count at one.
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
        // Attaching the view lets it act on broadcasts.
        activity.setContentView(web)
        send(NavigationAction.SHOW_FULLSCREEN_WEB)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(page, started.data)
        // SHOW_FULLSCREEN_WEB opens the web activity with the page as data and the fullscreen
        // extra set.
        assertTrue(started.getBooleanExtra("extraFullScreen", false))
        (web.parent as ViewGroup).removeView(web)
        send(NavigationAction.SHOW_WEB_ACTIVITY)
        // Once detached, the view ignores SHOW_WEB_ACTIVITY and starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun dragTellsTheParentWhatThePageTook() {
        val disallowed = mutableListOf<Boolean>()
        var scrolled = listOf<Int>()
        // Records every disallow request and the last consumed and unconsumed vertical scroll, and
        // accepts nested scrolling.
        val parent = object : FrameLayout(activity) {
            override fun requestDisallowInterceptTouchEvent(disallow: Boolean) { disallowed += disallow }
            override fun onStartNestedScroll(child: View, target: View, axes: Int) = true
            override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
                scrolled = listOf(dyConsumed, dyUnconsumed)
            }
        }
        // Robolectric's web view has no page, so the page's scroll range is given here.
        val web = object : WhWebView(activity) { override fun getScrollRange() = 20 }
        parent.addView(web)
        // Down time and event time are 0, x is 0, and there is no meta state.
        fun touch(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, 0f, y, 0)
        // A touch, through the intercept step, with no fling running leaves the parent free to intercept.
        touch(MotionEvent.ACTION_DOWN, 100f).let { web.onInterceptTouchEvent(it); web.onTouchEvent(it) }
        // With no fling and no drag yet, no disallow request is made.
        assertEquals(emptyList<Boolean>(), disallowed)
        // A drag of 60 past the slop: the page takes the 20 it has, the parent is told of the rest.
        web.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40f))
        // Once the move passes the touch slop, the parent is asked, once, not to intercept.
        assertEquals(listOf(true), disallowed)
        // The move from 100 to 40 is 60 upward, and past a slop s, 60 - s remain. The page takes
        // its 20 and the parent gets 40 - s, so a slop of 16 would give 20 consumed and 24 passed
        // on.
        assertEquals(listOf(20, 40 - ViewConfiguration.get(activity).scaledTouchSlop), scrolled)
    }
}
