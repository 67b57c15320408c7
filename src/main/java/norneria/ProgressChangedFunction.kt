/*
 * Shows the page progress bar while a page loads, unless a pull-to-refresh is under way. It clears
 * all loading state once progress reaches 100.
 */
package norneria

import com.welverex.welverex.ui.main.MainActivity
import app.permissions.ViewVisibilityUtils

class ProgressChangedFunction(val activity: MainActivity) : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        if (!activity.refreshRequested.get()) {
            ViewVisibilityUtils.show(activity.binding.progressBar)
        }
        // Only an exact 100 counts as done. Until then the refresh indicator and the refresh flag
        // stay as they are.
        if (progress == 100) {
            activity.binding.swipeContainer.isRefreshing = false
            activity.refreshRequested.set(false)
            ViewVisibilityUtils.hide(activity.binding.progressBar)
        }
    }
}
