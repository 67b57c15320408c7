package norneria

import com.welverex.welverex.ui.main.MainActivity
import app.permissions.ViewVisibilityUtils

class ProgressChangedFunction(val receiver: MainActivity) : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        // Every progress report shows the bar unless a refresh is requested.
        if (!receiver.refreshRequested.get()) {
            ViewVisibilityUtils.show(receiver.binding.progressBar)
        }
        // At 100 the bar hides and the refresh state resets.
        if (progress == 100) {
            receiver.binding.swipeContainer.isRefreshing = false
            receiver.refreshRequested.set(false)
            ViewVisibilityUtils.hide(receiver.binding.progressBar)
        }
    }
}
