/*
 * Adds a SplashGrantAccessFragment to the splash frame layout and gives it the activity's
 * viewModel as its presenter.
 */
package splash

import com.welverex.welverex.ui.SplashScreenActivity
import com.welverex.play.app.R

class ShowGrantAccessLambda(private val activity: SplashScreenActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        val instance = SplashGrantAccessFragment()
        val presenter = activity.viewModel
        // Must happen before commit, or the fragment's permission outcomes reach a null presenter
        // and do nothing.
        instance.presenter = presenter
        transaction.add(R.id.splashFrameLayout, instance)
        transaction.commit()
    }
}
