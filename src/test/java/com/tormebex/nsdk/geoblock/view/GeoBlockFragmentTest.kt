package com.tormebex.nsdk.geoblock.view

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ResolveInfo
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.filter.FilterDefaults
import app.filter.GeoBlockConfig
import app.geo.GeoChecker
import app.geo.LocationCallback
import app.geo2.GeoInstanceProvider
import app.georesult.GeolocationResponse
import app.georesult.GeolocationResult
import app.georesult.GeolocationStatus
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieTask
import com.welverex.play.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import persistence.PersistenceSingleton
import java.util.concurrent.Executor
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeoBlockFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val instanceField = GeoInstanceProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private var savedChecker: Any? = null
    private val savedExecutor = LottieTask.EXECUTOR
    private val savedConfig = FilterDefaults.DEFAULTS
    private var callback: LocationCallback? = null

    // Robolectric has no location fix nor geocoder: the checker only hands its callback to the test.
    private val checker = object : GeoChecker {
        override val isAllowed get() = app.checkSelfPermission(ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
        override fun requestCheck(callback: LocationCallback) { this@GeoBlockFragmentTest.callback = callback }
    }

    @Before fun setUp() {
        savedChecker = instanceField.get(null)
        instanceField.set(null, checker)
        PersistenceSingleton.sharedPreferencesPersistence = null
        LottieTask.EXECUTOR = Executor { it.run() }
        FilterDefaults.DEFAULTS = GeoBlockConfig()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    @After fun tearDown() {
        instanceField.set(null, savedChecker)
        PersistenceSingleton.sharedPreferencesPersistence = null
        LottieTask.EXECUTOR = savedExecutor
        FilterDefaults.DEFAULTS = savedConfig
    }

    @Test fun fragmentWalksThroughItsStates() {
        val fragment = GeoBlockExampleHost.start()
        val activity = fragment.requireActivity()
        fun text(id: Int) = app.getString(id)
        fun result(status: GeolocationStatus, response: GeolocationResponse) = callback!!(GeolocationResult(status, response))
        with(fragment) {
            // No permission: the permission request with the share-location animation.
            assertEquals(text(R.string.whn_geo_where_are_you), view!!.findViewById<TextView>(R.id.geolocation_title)!!.text)
            assertEquals(text(R.string.whn_geo_action_button_grant_access), primaryButton.text)
            assertEquals(View.GONE, secondaryButton.visibility)
            assertEquals(240f, (animationView.drawable as LottieDrawable).composition.endFrame, 0.1f)

            primaryButton.performClick()
            assertEquals(ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

            // Granted: loading with the spinner, and a new check.
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            onRequestPermissionsResult(5, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_GRANTED))
            assertEquals(View.INVISIBLE, primaryButton.visibility)
            assertEquals(60f, (animationView.drawable as LottieDrawable).composition.endFrame, 0.1f)
            assertNotNull(callback)

            result(GeolocationStatus.BANNED, GeolocationResponse("RU"))
            assertEquals(View.VISIBLE, moreInfoView.visibility)
            assertEquals(text(R.string.whn_geo_more_info_url), moreInfoView.text.toString())

            result(GeolocationStatus.TIMEOUT, GeolocationResponse(exception = TimeoutException()))
            assertEquals(text(R.string.whn_geo_retry), primaryButton.text)
            assertEquals(text(R.string.whn_geo_go_to_website), secondaryButton.text)
            assertEquals(View.VISIBLE, secondaryButton.visibility)

            // Go to website: a toast without another app for the web, else the config's URL there.
            secondaryButton.performClick()
            assertEquals(text(R.string.whn_geo_no_browser_error), ShadowToast.getTextOfLatestToast())
            val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser" } }
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser)
            FilterDefaults.DEFAULTS.goToWebsiteUrl = "https://site.example/"
            secondaryButton.performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals("org.browser" to Uri.parse("https://site.example/"), opened.`package` to opened.data)

            // A permanent refusal shows the disallowed screen with settings.
            onRequestPermissionsResult(5, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_DENIED))
            assertEquals(text(R.string.whn_geo_go_to_settings), primaryButton.text)
            assertEquals(540f, (animationView.drawable as LottieDrawable).composition.endFrame, 0.1f)

            // A cancelled location-settings dialog shows the high-accuracy error.
            onActivityResult(1523, Activity.RESULT_CANCELED, null)
            assertEquals(text(R.string.whn_geo_description_check), view!!.findViewById<TextView>(R.id.geolocation_description)!!.text)
        }
    }
}
