/*
 * Checks that, with a newer app version and nag update configured, the splash's route to main also
 * opens the upgrade screen on top of main. Once that screen is closed, a second pass through the
 * splash within the configured interval opens main alone. Each pass builds a fresh splash activity
 * and runs its navigate-to-main lambda.
 */
package app.upgrade

import android.view.View
import com.tormebex.config.activities.ForceUpgradeActivity
import com.welverex.play.app.R
import com.welverex.welverex.ui.SplashScreenActivity
import com.welverex.welverex.ui.main.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import splash.NavigateToMainLambda

@RunWith(RobolectricTestRunner::class)
class UpgradeScreenTest {
    @Test
    fun newerVersionShowsTheNewVersionScreenOverMainOncePerInterval() {
        // The app reads config.json once per process; this class runs in a process of its own (pom.xml).
        File(RuntimeEnvironment.getApplication().filesDir, "config.json").writeText("""{"smartupdate":
            {"appversion":"1.10","nagUpdate":"true"},"applicationSettings":{"showUpdateScreenIntervalMillis":3600000}}""")
        // The splash's allowed path; the last activity started comes first.
        fun allow() = shadowOf(Robolectric.buildActivity(SplashScreenActivity::class.java).create().get()
            .also { NavigateToMainLambda(it)(Unit) })
        val first = allow()
        // The newest started intent is the upgrade screen's, so the screen is built and shown from
        // that intent.
        val upgrade = Robolectric.buildActivity(ForceUpgradeActivity::class.java, first.nextStartedActivity).setup().get()
        assertEquals(MainActivity::class.java.name, first.nextStartedActivity.component!!.className)
        // Closing finishes the screen and records when it was shown, which keeps the second pass
        // from showing it again.
        upgrade.findViewById<View>(R.id.screen_close_button)!!.performClick()
        assertTrue(upgrade.isFinishing)
        // The second pass comes well inside the 3600000 ms, one hour, interval.
        val second = allow()
        assertEquals(MainActivity::class.java.name, second.nextStartedActivity.component!!.className)
        // Only main was started, with no upgrade screen this time.
        assertNull(second.nextStartedActivity)
    }
}
