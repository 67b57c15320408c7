/*
 * A Runnable whose action depends on type. Type 0 schedules the login views of a MainActivity to
 * be hidden. Any other type resets a WebViewContainer to its first child.
 */
package norneria

import com.welverex.welverex.ui.main.MainActivity
import com.tormebex.webview.widget.WebViewContainer

// type 0: target is a MainActivity; any other type: target is a WebViewContainer
class SwitchRunnable(val type: Int, val target: Any) : Runnable {
    /**
     * The parameter order is reversed, so callers can pass the activity first. This form is meant
     * for type 0.
     */
    constructor(target: MainActivity, type: Int) : this(type, target)

    override fun run() {
        when (type) {
            // HideLoginViewsRunnable is posted on the web view and runs after 600 milliseconds,
            // not right away.
            0 -> {
                (target as MainActivity).binding.webview.postDelayed(
                    HideLoginViewsRunnable(target),
                    600
                )
            }
            else -> {
                val container = target as WebViewContainer
                // If viewAnimator is null, the child is not changed, but isChildSwitched is still
                // cleared on the next line.
                container.viewAnimator?.displayedChild = 0
                container.isChildSwitched = false
            }
        }
    }
}
