/*
 * Shows a location gate screen and hands every decision to a GeolocationPresenter, which is built
 * lazily on first use and calls back into the inner GeoBlockViewImpl. The view implementation sets
 * the title, description, buttons and Lottie animations. It also stores each button's
 * GeoButtonAction in the presenter's view state, and the click listeners read that state back and
 * invoke the stored action. Permission and location-settings results come back through
 * onRequestPermissionsResult and onActivityResult, matched by the companion request codes, and are
 * passed to the presenter. The binding exists only between onCreateView and onDestroyView, so
 * every view property read must fall inside that window.
 */
package com.tormebex.nsdk.geoblock.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieDrawable
import ixmenia.addAnimationEndListener
import ixmenia.loadCompositionOnce
import ixmenia.resetAnimation
import ixmenia.runOnUiThread
import app.filter.FilterDefaults
import app.filter.GeoBlockConfig
import app.geo2.GeoInstanceProvider
import app.location.cache.PersistentLocationCache
import availability.LocationAvailabilityProvider
import com.airbnb.lottie.LottieAnimationView
import com.welverex.play.app.R
import androidx.core.app.ActivityCompat
import databinding.GeoBlockFragmentBinding
import geoblock.EmptyAction
import geoblock.GeoBlockView
import geoblock.GeoButtonAction
import geoblock.GeoButtonAction.ENABLE_LOCATION
import geoblock.GeoButtonAction.GO_TO_WEBSITE
import geoblock.GeoButtonAction.OPEN_SETTINGS
import geoblock.GeoButtonAction.REQUEST_GEO_PERMISSION
import geoblock.GeoButtonAction.RETRY_LOCATION_READ
import geoblock.GeoStateType
import geoblock.GeolocationPresenter
import geoblock.RequestPermissionAction
import geoblock.ShowErrorAction
import geoblock.UpdateStateAction
import app.georesult.GeolocationResponse
import localization.GeoBlockTexts
import localization.GeoBlockTextsCache
import permission.GeoPermissionChecker
import persistence.PersistenceSingleton
import preconditions.PendingIntentPreconditions
import resolution.LocationResolvableException
import permissions.GeoLocationSource

class GeoBlockFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the view getters below dereference it with
     * !!.
     */
    private var binding: GeoBlockFragmentBinding? = null

    /**
     * Supplies moreInfoUrl for openMoreInfo and the showGoToWebsite flag that gates the secondary
     * button's visibility.
     */
    private val config: GeoBlockConfig = FilterDefaults.DEFAULTS

    /**
     * Resolved on the first read, which needs an attached fragment because requireContext throws
     * otherwise. The value is whatever GeoBlockTextsCache holds afterwards, so texts put in the
     * cache by other code are used instead of the resources.
     */
    private val texts: GeoBlockTexts by lazy {
        val context = requireContext()
        // Load the texts from the resources only while the cache still holds the empty defaults
        if (GeoBlockTextsCache.texts == GeoBlockTexts.EMPTY) {
            val resources = context.resources
            // Twelve positional strings, so their order must match the GeoBlockTexts constructor
            // parameters exactly.
            GeoBlockTextsCache.texts = GeoBlockTexts(
                resources.getString(R.string.whn_geo_retry),
                resources.getString(R.string.whn_geo_unable_to_determine_location),
                resources.getString(R.string.whn_geo_permission_denied),
                resources.getString(R.string.whn_geo_go_to_settings),
                resources.getString(R.string.whn_geo_go_to_website),
                resources.getString(R.string.whn_geo_more_info_url),
                resources.getString(R.string.whn_geo_where_are_you),
                resources.getString(R.string.whn_geo_description_check),
                resources.getString(R.string.whn_geo_description_banned_country),
                resources.getString(R.string.whn_geo_action_button_grant_access),
                resources.getString(R.string.whn_geo_please_wait),
                resources.getString(R.string.whn_geo_enable_location),
            )
        }
        GeoBlockTextsCache.texts
    }
    /**
     * Built once per fragment on first access, which needs an attached activity or it throws.
     * Long-lived collaborators get the application context, while GeoPermissionChecker gets the
     * activity itself.
     */
    internal val presenter: GeolocationPresenter by lazy {
        this.activity?.let { activity ->
            val applicationContext = activity.applicationContext
            GeolocationPresenter(
                GeoBlockViewImpl(),
                GeoInstanceProvider.getInstance(applicationContext),
                GeoLocationSource(applicationContext),
                GeoPermissionChecker(activity),
                LocationAvailabilityProvider(applicationContext),
                PersistentLocationCache(PersistenceSingleton.getInstance(applicationContext)),
                config,
            )
        } ?: throw IllegalStateException(
            "Presenter cannot be instantiated. Fragment is not yet attached!"
        )
    }

    /**
     * These views are read from the current binding through binding!!, so each read must come
     * after onCreateView and before binding is cleared, or it throws.
     */
    private val titleView: TextView get() = binding!!.geolocationView.geolocationTitle
    private val descriptionView: TextView get() = binding!!.geolocationView.geolocationDescription
    val primaryButton: Button get() = binding!!.geolocationView.geolocationPrimaryActionButton
    val secondaryButton: Button get() = binding!!.geolocationView.geolocationSecondaryActionButton
    val animationView: LottieAnimationView get() = binding!!.geolocationView.geolocationAnimation
    val moreInfoView: TextView get() = binding!!.geolocationView.geolocationMoreInfo

    /// Android Fragment and View component LifeCycle events.

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept so the view properties above can reach the inflated views.
        GeoBlockFragmentBinding.inflate(inflater, container, false).also { vb ->
            this.binding = vb
            return vb.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding; any view property read after this throws.
        binding = null
    }

    /**
     * Runs on every resume, including the return from the system settings screens, so the location
     * check is redone each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        presenter.apply {
            analytics.trackGeolocationWelcomePageState()
            checkGeolocation(RequestPermissionAction(this), UpdateStateAction(this))
        }.also {
            // Called after the presenter block, and it reads the binding, which is available here
            // because onResume follows onCreateView.
            animationView.playAnimation()
        }
    }

    override fun onPause() {
        super.onPause()
        // The binding is still set here because onPause runs before onDestroyView.
        animationView.pauseAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup the "MoreInfo" textview
        val text = SpannableString(texts.moreInfoUrl)
        // The underline covers the whole string, from index 0 to its length.
        text.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        moreInfoView.text = text

        // Buttons listeners
        moreInfoView.setOnClickListener { presenter.onMoreInfoClicked() }
        // The action is looked up at click time, so a click runs whatever showPrimaryButton or
        // showSecondaryButton last stored. The returned function is called with the clicked view.
        primaryButton.setOnClickListener { presenter.getViewState().getPrimaryButtonAction()(it) }
        secondaryButton.setOnClickListener { presenter.getViewState().getSecondaryButtonAction()(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Only the request started by requestLocationPermission is handled; results for other
        // request codes are ignored.
        if (requestCode == REQUEST_GEO_PERMISSION_RESPONSE) {
            presenter.apply {
                // Grant clears the permanent-block flag and rechecks, reporting failures through
                // ShowErrorAction. A denial where no rationale is to be shown marks the permission
                // as permanently blocked and shows the disallowed screen. Any other denial is only
                // tracked.
                if (permissionManager.isPermissionGranted(permissions, grantResults)) {
                    geoRepository.setPermanentlyBlocked(false)
                    checkGeolocation(EmptyAction, ShowErrorAction(this))
                    analytics.trackGrantSystemPermissionClick()
                } else if (!permissionManager.shouldShowRationale()) {
                    geoRepository.setPermanentlyBlocked(true)
                    view.showPermissionDisallowed()
                } else if (!permissionManager.isPermissionGranted(permissions, grantResults)) {
                    analytics.trackNotGrantSystemPermissionClick()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same code is used by resolveLocationSettings and openAppSettings, so results from
        // both arrive in this branch.
        if (requestCode == REQUEST_GEO_LOCATION_RESPONSE) {
            when (resultCode) {
                // Repeats the same check that onResume starts.
                Activity.RESULT_OK -> {
                    presenter.apply {
                        analytics.trackGeolocationWelcomePageState()
                        checkGeolocation(RequestPermissionAction(this), UpdateStateAction(this))
                    }
                }

                // Resets errorReported and shows the cancelled-accuracy error. Result codes other
                // than OK and CANCELED change no state.
                Activity.RESULT_CANCELED -> {
                    presenter.run {
                        errorReported = false
                        view.showGeoStateError(GeoStateType.HIGH_ACCURACY_CANCELED)
                        analytics.reportEnableLocationDialogCancellation()
                    }
                }
            }
            // Tracked for every result code under this request code, with true only for RESULT_OK.
            presenter.analytics.trackHighAccuracyDialog(resultCode == Activity.RESULT_OK)
        }
    }

    /// Internal machinery.

    /**
     * Implementation of [GeoBlockView] that manages the lottie animations and related
     */
    inner class GeoBlockViewImpl : GeoBlockView {

        /**
         * Each drawable is kept for the life of the view implementation: primary for the
         * share-location animation, spinner for loading, and disallowed for the denied and banned
         * screens.
         */
        val primarySequence = LottieDrawable()
        val spinnerSequence = LottieDrawable()
        val disallowedSequence = LottieDrawable()
        val fragment: GeoBlockFragment get() = this@GeoBlockFragment

        // Show elements -------------------------------------------------------------------------

        override fun showPermissionRequest() = this@GeoBlockFragment.runOnUiThread {
            titleView.text = texts.whereAreYou
            descriptionView.text = texts.permissionDescription
            // Passing null to showSecondaryButton hides the secondary button and also stores a
            // null secondary action.
            showPrimaryButton(REQUEST_GEO_PERMISSION)
            // Show nothing for secondary button
            showSecondaryButton(null)

            primarySequence.loadCompositionOnce(
                requireContext(),
                R.raw.whn_geo_share_location
            ) { startPrimaryAnimation() }
        }

        /**
         * Does nothing unless the fragment has an activity and the exception's status carries a
         * resolution; the result comes back with REQUEST_GEO_LOCATION_RESPONSE.
         */
        override fun resolveLocationSettings(exception: LocationResolvableException) {
            activity?.let { activity ->
                exception.status.resolution?.let { pendingIntent ->
                    PendingIntentPreconditions.checkNotNull(pendingIntent)
                    activity.startIntentSenderForResult(
                        pendingIntent.intentSender,
                        REQUEST_GEO_LOCATION_RESPONSE,
                        null,
                        0,
                        0,
                        0
                    )
                }
            }
        }

        /**
         * Any response closes the screen; its contents are not inspected here.
         */
        override fun onGeolocationResponse(geolocationResponse: GeolocationResponse) {
            // Allowed: the geo-block screen closes with its host activity.
            this@GeoBlockFragment.runOnUiThread { activity?.finish() }
        }

        /**
         * Leaves the title unchanged and sets only the buttons, description and animation.
         */
        override fun showGeoStateError(geoStateType: GeoStateType) = this@GeoBlockFragment.runOnUiThread {
            showPrimaryButton(RETRY_LOCATION_READ)
            showSecondaryButton(GO_TO_WEBSITE)

            // HIGH_ACCURACY_CANCELED comes from the cancelled branch of onActivityResult and
            // reuses the enable-location text.
            descriptionView.text = when (geoStateType) {
                GeoStateType.HIGH_ACCURACY_CANCELED -> texts.enableLocationDescription
                GeoStateType.UNABLE_TO_DETERMINE_LOCATION -> texts.unableToDetermine
            }

            primarySequence.loadCompositionOnce(
                requireContext(),
                R.raw.whn_geo_share_location
            ) { startPrimaryAnimation() }
        }

        override fun showEnableLocation() = this@GeoBlockFragment.runOnUiThread {
            titleView.text = texts.whereAreYou
            descriptionView.text = texts.enableLocationDescription
            showPrimaryButton(ENABLE_LOCATION)
            showSecondaryButton(GO_TO_WEBSITE)

            primarySequence.loadCompositionOnce(
                requireContext(),
                R.raw.whn_geo_share_location
            ) { startPrimaryAnimation() }
        }

        override fun showUnableToDetermineLocation() = this@GeoBlockFragment.runOnUiThread {
            titleView.text = texts.whereAreYou
            descriptionView.text = texts.unableToDetermine
            showPrimaryButton(RETRY_LOCATION_READ)
            showSecondaryButton(GO_TO_WEBSITE)

            primarySequence.loadCompositionOnce(
                requireContext(),
                R.raw.whn_geo_share_location
            ) { startPrimaryAnimation() }
        }

        /**
         * INVISIBLE keeps the primary button's space in the layout while GONE removes the
         * secondary button; the stored button actions are left as they were.
         */
        override fun showLoading() = this@GeoBlockFragment.runOnUiThread {
            titleView.text = texts.whereAreYou
            descriptionView.text = texts.pleaseWait
            primaryButton.visibility = View.INVISIBLE
            secondaryButton.visibility = View.GONE

            spinnerSequence.loadCompositionOnce(
                requireContext(), R.raw.whn_geo_spinner, HideGeoBlockAnimationAction(this)
            )
        }

        /**
         * Once loaded, the disallowed composition is set on the animation view and played, without
         * the two-stage frame range used by startPrimaryAnimation.
         */
        override fun showPermissionDisallowed() = this@GeoBlockFragment.runOnUiThread {
            titleView.text = texts.whereAreYou
            descriptionView.text = texts.disallowedDescription
            showPrimaryButton(OPEN_SETTINGS)
            showSecondaryButton(GO_TO_WEBSITE)

            disallowedSequence.loadCompositionOnce(
                requireContext(),
                R.raw.whn_geo_disallowed
            ) {
                animationView.resetAnimation(disallowedSequence)
                disallowedSequence.playAnimation()
            }
        }

        /**
         * Uses the permission description rather than the disallowed one, and hides the primary
         * button without changing its stored action.
         */
        override fun showBanned() = this@GeoBlockFragment.runOnUiThread {
            titleView.text = texts.whereAreYou
            descriptionView.text = texts.permissionDescription
            primaryButton.visibility = View.INVISIBLE
            showSecondaryButton(GO_TO_WEBSITE)

            disallowedSequence.loadCompositionOnce(
                requireContext(),
                R.raw.whn_geo_disallowed,
                ShowGeoBlockAnimationAction(this)
            )
        }

        override fun hideMoreInfo() = this@GeoBlockFragment.runOnUiThread {
            moreInfoView.visibility = View.INVISIBLE
        }

        override fun showMoreInfo() = this@GeoBlockFragment.runOnUiThread {
            moreInfoView.visibility = View.VISIBLE
        }

        /**
         * Started without a result code, so a recheck on return comes only from onResume.
         */
        override fun openLocationSettings() {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }

        // Reflect action events in interface events ---------------------------------------------

        override fun openUrl(url: String) {
            // Queries handlers for a bare https VIEW intent and takes the first package that is
            // not this app. For example, handlers [this app, a browser] give the browser, and the
            // URL is then opened explicitly in that package.
            val packageName = activity?.packageManager
                ?.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), 0)
                ?.let { intentHandlers ->
                    intentHandlers.map { it.activityInfo.packageName }
                }
                ?.firstOrNull { it != activity?.packageName }

            if (packageName != null) {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .setPackage(packageName)
                    .also(this@GeoBlockFragment::startActivity)
            } else {
                // When no other app handles https, a toast is shown instead, and only if a context
                // is still attached.
                context?.let { context ->
                    Toast.makeText(context, R.string.whn_geo_no_browser_error, Toast.LENGTH_LONG).show()
                }
            }
        }

        /**
         * Opens this app's details page with the same request code as the resolution flow, so
         * returning from it lands in the REQUEST_GEO_LOCATION_RESPONSE branch of onActivityResult.
         */
        override fun openAppSettings() {
            activity?.let { activity ->
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", activity.packageName, null))
                    .also {
                        activity.startActivityForResult(it, REQUEST_GEO_LOCATION_RESPONSE)
                    }
            }
        }

        /**
         * Requests only fine location; the result arrives in onRequestPermissionsResult with
         * REQUEST_GEO_PERMISSION_RESPONSE.
         */
        override fun requestLocationPermission() {
            activity?.let {
                ActivityCompat.requestPermissions(
                    it,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_GEO_PERMISSION_RESPONSE
                )
            }
        }

        override fun openMoreInfo() {
            openUrl(config.moreInfoUrl)
        }

        // Show actions ---------------------------------------------------------------------------

        private fun showPrimaryButton(action: GeoButtonAction) {
            // Storing the action in the presenter's view state is what makes the click listener in
            // onViewCreated run this action; the tag holds the same value on the view.
            primaryButton.apply {
                text = textFor(action)
                tag = action
                presenter.getViewState().primaryAction = action
                visibility = View.VISIBLE
            }
        }

        fun showSecondaryButton(action: GeoButtonAction?) {
            // The action is stored even when it is null or when the button stays hidden. Every
            // non-null action shows the button only when config.showGoToWebsite is true; for
            // example, a retry screen with that flag false shows no secondary button at all.
            presenter.getViewState().secondaryAction = action
            secondaryButton.apply {
                if (action != null) {
                    text = textFor(action)
                    tag = action
                    visibility = if (config.showGoToWebsite) View.VISIBLE else View.GONE
                } else {
                    visibility = View.GONE
                }
            }
        }

        /**
         * The when covers every GeoButtonAction with no else branch, so adding a new action
         * requires a label here.
         */
        fun textFor(action: GeoButtonAction): String = when (action) {
            REQUEST_GEO_PERMISSION -> texts.grantAccess
            ENABLE_LOCATION -> texts.enableLocation
            RETRY_LOCATION_READ -> texts.retry
            GO_TO_WEBSITE -> texts.goToWebsite
            OPEN_SETTINGS -> texts.goToSettings
        }

        // Show animations ------------------------------------------------------------------------

        fun startPrimaryAnimation() {
            val sequence = primarySequence
            // Resets the animation view onto the primary drawable before each replay, so every
            // caller restarts the sequence from its first frame.
            animationView.resetAnimation(sequence)
            // Frames 0 to 111 play once; the end listener then loops frames 111 to 239.
            sequence.addAnimationEndListener(CollapseAnimationEndAction(sequence))
            sequence.setMinAndMaxFrame(0, 111)
            // A repeat count of 0 plays the 0 to 111 range exactly once, which lets the end
            // listener take over.
            sequence.setRepeatCount(0)
            sequence.playAnimation()
        }
    }

    /**
     * The two codes are distinct, so the permission and activity-result callbacks can each
     * recognise their own requests.
     */
    private companion object {
        // Request code to use when launching the resolution activity
        const val REQUEST_GEO_LOCATION_RESPONSE = 1523

        // Request code to use when requesting the permission to use the location
        const val REQUEST_GEO_PERMISSION_RESPONSE = 0x05
    }
}
