package splash

import android.content.Intent
import com.welverex.welverex.ui.SplashScreenActivity
import com.welverex.welverex.ui.main.MainActivity

class NavigateToMainLambda(private val activity: SplashScreenActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // Finishing the splash screen means Back from MainActivity does not return to it.
        activity.finish()
    }
}
