/*
 * Runs when a page finishes loading. It ends the pull-to-refresh state, notifies an optional
 * page-load callback, and marks the session as started.
 */
package norneria

import android.webkit.CookieManager
import com.welverex.welverex.ui.main.MainActivity
import app.webauth.OnPageLoadCallback

class PageFinishedLambda(val activity: MainActivity, val callback: OnPageLoadCallback?) : Function1<String, Unit> {
    override fun invoke(url: String) {
        activity.binding.swipeContainer.isRefreshing = false
        activity.refreshRequested.set(false)
        CookieManager.getInstance().getCookie(url)
        callback?.onPageLoaded()
        // sessionStarted only ever goes from false to true here. Later page loads leave it set.
        if (!activity.sessionStarted.get()) {
            activity.sessionStarted.set(true)
        }
    }
}
