/*
 * Called by SwipeRefreshLayout on a pull. It sets MainActivity's refreshRequested flag first and
 * then reloads the current page of binding.webview.
 */
package norneria

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welverex.welverex.ui.main.MainActivity

/** Pull to refresh: reloads the page with the refresh flag set, so no progress spinner shows. */
class RefreshListener(val activity: MainActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.refreshRequested.set(true)
        activity.binding.webview.reload()
    }
}
