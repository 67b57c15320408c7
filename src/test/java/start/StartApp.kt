/*
 * Runs the whole app start on Robolectric as a command-line tool and not as a check. System
 * properties pick the permission answer, the coordinates, the country and admin area, the config
 * file, the presence of a geocoder and a link to follow. Starting from the launcher, each activity
 * that a shown screen starts is queued and built in turn, up to eight screens. For every screen
 * the runner lets the looper and background threads settle while resending the location, then
 * prints what is shown and saves a PNG of it.
 */
package start

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.welverex.welverex.ui.SplashScreenActivity
import com.welverex.welverex.ui.main.MainActivity
import geocodestub.ReverseGeocodingServer
import java.io.File
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The platform geocoding service, answering the country and admin area given on the command line. */
@Implements(Geocoder::class)
class CommandLineGeocoder {
    /**
     * maxResults is ignored: there is always one address at the requested coordinates, with GB and
     * England when no property is set.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.UK).apply {
            this.latitude = latitude
            this.longitude = longitude
            countryCode = System.getProperty("country", "GB")
            adminArea = System.getProperty("admin", "England")
        })

    /**
     * start() also calls isPresent directly, so the shadow and the runner agree on whether the
     * reverse-geocoding server is needed.
     */
    companion object {
        /** With -Dgeocoder=absent the platform has no geocoder, and the app asks its fallback service. */
        @JvmStatic @Implementation fun isPresent() = System.getProperty("geocoder") != "absent"
    }
}

/**
 * The app's start on Robolectric (run by the README's start command, not by `mvn test`): the manifest's
 * Application, then the launcher activity, following every activity the app starts (and, with -Dlink, a
 * link tapped on the main screen). Prints each screen and saves a PNG of it under target/screens.
 * -Dconfig=FILE is the app's config.json, as an earlier run or a config update leaves it; with
 * -Dgeocoder=absent the country comes from the reverse-geocoding stand-in (stubs/geocodestub).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CommandLineGeocoder::class])
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Any value other than granted denies both location permissions.
        if (System.getProperty("permission", "granted") == "granted") shadowOf(app).grantPermissions(*permissions)
        else shadowOf(app).denyPermissions(*permissions)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = System.getProperty("lat", "51.5074").toDouble()
            longitude = System.getProperty("lng", "-0.1278").toDouble()
            time = System.currentTimeMillis()
        }
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        // Location and the GPS provider are both enabled, so the app can use the last known
        // location as well as the simulated updates.
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)

        // Nothing reads the config before the first screen: the file is in place before the app looks.
        System.getProperty("config")?.let { File(it).copyTo(File(app.filesDir, "config.json")) }
        // The server runs only when the platform geocoder is absent and is stopped after the last
        // screen.
        val geocodingService = if (CommandLineGeocoder.isPresent()) null else ReverseGeocodingServer().start()
        val screens = ArrayDeque<Activity>(listOf(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()))
        // The cap of eight stops a chain of activities that keep starting one another.
        for (screen in 1..8) {
            val activity = screens.removeFirstOrNull() ?: break
            // Resending the location on every tick keeps updates coming while the app waits for
            // them.
            settle { locationManager.simulateLocation(fix) }
            show(screen, activity)
            val link = System.getProperty("link")
            // The link is followed on every main screen that is shown, not just the first.
            if (activity is MainActivity && link != null) {
                println("   link followed: $link")
                shadowOf(activity.binding.webview).webViewClient.shouldOverrideUrlLoading(activity.binding.webview, link)
                settle { }
            }
            // The last activity started comes first; each is built in the order the app started them.
            generateSequence { shadowOf(activity).nextStartedActivity }.toList().reversed().forEach { next ->
                val type = next.component?.let { Class.forName(it.className).asSubclass(Activity::class.java) }
                if (type == null) println("   started outside the app: $next")
                else screens.add(Robolectric.buildActivity(type, next).setup().get())
            }
        }
        geocodingService?.stop()
    }

    /** Lets the main looper and the app's background threads run for a while. */
    private fun settle(tick: () -> Unit) {
        // 30 rounds of 100 ms give about three seconds of wall time per call.
        repeat(30) {
            tick()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    private fun show(screen: Int, activity: Activity) {
        println("== screen $screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.fragments.forEach { println("   fragment: ${it.javaClass.name}") }
        }
        val root = activity.window.decorView
        visit(root) { view ->
            if (view is TextView && view.isShown && view.text.isNotBlank()) println("   text: ${view.text}")
            if (view is WebView) println("   web view URL: ${shadowOf(view).lastLoadedUrl}")
        }
        // createBitmap rejects a zero width or height, which a root that is not laid out yet can
        // have, so both are raised to at least 1.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working directory, and a screen number plus the
        // class's simple name keeps file names distinct.
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }

    /**
     * Visits views depth-first, each parent before its children.
     */
    private fun visit(view: View, action: (View) -> Unit) {
        action(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i), action)
    }
}
