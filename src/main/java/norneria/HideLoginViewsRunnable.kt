/*
 * Hides the login curtain and the login progress bar on the main activity. SwitchRunnable posts it
 * after a delay.
 */
package norneria

import com.welverex.welverex.ui.main.MainActivity
import app.permissions.ViewVisibilityUtils

class HideLoginViewsRunnable(val activity: MainActivity) : Runnable {
    override fun run() {
        ViewVisibilityUtils.hide(activity.binding.loginCurtain)
        ViewVisibilityUtils.hide(activity.binding.loginProgressBar)
    }
}
