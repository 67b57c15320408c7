/*
 * Adds a SplashBannedFragment to the splash frame layout in one committed transaction. Being an
 * add, each call stacks a new instance.
 */
package splash

import com.welverex.welverex.ui.SplashScreenActivity
import com.welverex.play.app.R

class ShowBannedLambda(private val activity: SplashScreenActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        val instance = SplashBannedFragment()
        transaction.add(R.id.splashFrameLayout, instance)
        transaction.commit()
    }
}
