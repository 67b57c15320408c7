package splash

import android.content.Intent
import app.upgrade.UpgradeScreen
import com.tormebex.config.activities.ForceUpgradeActivity
import com.welverex.welverex.ui.SplashScreenActivity
import com.welverex.welverex.ui.main.MainActivity

class NavigateToMainLambda(private val activity: SplashScreenActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // The dismissable new-version screen shows over the main screen; the upgrade-required one
        // takes its place.
        val upgradeScreen = UpgradeScreen.due(activity)
        if (upgradeScreen != false) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
        if (upgradeScreen != null) activity.startActivity(Intent(activity, ForceUpgradeActivity::class.java))
        // Finishing the splash screen means Back from MainActivity does not return to it.
        activity.finish()
    }
}
