/*
 * Shows the splash activity's progress bar through ViewVisibilityUtils when called with true, and
 * hides it when called with false.
 */
package splash

import com.welverex.welverex.ui.SplashScreenActivity
import app.permissions.ViewVisibilityUtils

class ProgressBarVisibilityHandler(private val activity: SplashScreenActivity) : (Boolean) -> Unit {
    override fun invoke(param: Boolean) {
        with(activity) {
            val progressBar = binding.progressBar
            // The flag is wrapped and read straight back, so the branch simply follows param.
            val predicate = ConstantBooleanLambda(param)
            if (predicate.invoke()) {
                ViewVisibilityUtils.show(progressBar)
            } else {
                ViewVisibilityUtils.hide(progressBar)
            }
        }
    }
}
