/*
 * Runs the upgrade screen: onViewCreated builds a ForceUpgradeController with this fragment as its
 * view, binds the widgets, and shows the starting download screen. The fragment implements
 * UpgradeView, and most steps call back through presenter.view rather than calling their own
 * methods directly, so screen changes go through the view the controller was given. The upgrade
 * button either opens the installer for a downloaded APK when upgradeRequired is set, starts a
 * background ForceUpgradeCheck for LINK providers, or opens the provider's app URL. onResume
 * repeats an install-permission check for non-store providers, and onDestroy deletes the APK.
 */
package com.tormebex.config.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.apk.ApkReachabilityChecker
import appconfig.AppConfigProvider
import com.welverex.play.app.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.config.ProviderType
import globals.AppHolder
import app.forceupgrade.ForceUpgradeClickListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.ForceUpgradeRepository
import splash.ActionClickListener
import time.SystemTimeProvider
import ui.UpgradeView
import app.upgrade.ForceUpgradeCheck
import app.upgrade.ForceUpgradeController
import upgradeconfig.UpgradeConfigHolder

@Instrumented
class ForceUpgradeFragment : Fragment(), View.OnClickListener, UpgradeView, TraceFieldInterface {

    lateinit var presenter: ForceUpgradeController

    /**
     * Each widget is bound in onViewCreated with !!, so an id missing from fragment_force_upgrade
     * fails there with a NullPointerException.
     */
    private lateinit var header: TextView
    private lateinit var upgradeButton: Button
    private lateinit var downloadProgress: ProgressBar
    private lateinit var body: TextView
    private lateinit var remindMeLaterButton: View
    private lateinit var closeScreenIcon: View

    private var trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        this.trace = trace
    }

    /**
     * The view is inflated without attaching it (false), because the fragment manager attaches the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TraceMachine.enterMethod(null, "ForceUpgradeFragment#onCreateView", null)
        val view = inflater.inflate(R.layout.fragment_force_upgrade, container, false)
        TraceMachine.exitMethod()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The presenter is built here, and onResume, onDestroy and the click handlers all read it,
        // so none of them may run before onViewCreated. One apkFileWriter instance is shared by
        // the reachability checker and the controller.
        presenter = ForceUpgradeController(
            view = this,
            configProvider = AppHolder.appEnvironment,

            forceAppUpgradeRepository = ForceUpgradeRepository(AppConfigProvider.source),
            timestampProvider = SystemTimeProvider(),
            apkDownloader = ApkReachabilityChecker(UpgradeConfigHolder.apkFileWriter),

            apkRepository = UpgradeConfigHolder.apkFileWriter
        )

        // Get UI components from view
        header = view.findViewById<TextView>(R.id.force_upgrade_header)!!
        upgradeButton = view.findViewById<Button>(R.id.force_upgrade_button)!!
        downloadProgress = view.findViewById<ProgressBar>(R.id.force_upgrade_progressBar)!!
        body = view.findViewById<TextView>(R.id.force_upgrade_body)!!
        remindMeLaterButton = view.findViewById<View>(R.id.remind_me_later_button)!!
        remindMeLaterButton.setOnClickListener(ActionClickListener(this, 1))
        closeScreenIcon = view.findViewById<View>(R.id.screen_close_button)!!
        // Only the upgrade button uses this fragment's own onClick; the close icon and remind-me
        // button have separate listeners.
        closeScreenIcon.setOnClickListener(ForceUpgradeClickListener(this))

        upgradeButton.setOnClickListener(this)

        // Starts on the download screen: a non-null appUrl gives the dismissible new-version
        // layout, and a null one gives the mandatory one.
        presenter.view.showDownloadScreen(presenter.appUrl)
    }

    /**
     * Always hides the progress bar and shows the button first, because startDownload hid the
     * button. When complete, the url is ignored and the text switches to install-now with no way
     * to dismiss. Otherwise the url picks the layout, e.g. showDownloadScreen(null) leads to
     * showUpgradeRequired.
     */
    fun showDownloadState(downloadComplete: Boolean, url: String?) {
        downloadProgress.visibility = View.GONE
        upgradeButton.visibility = View.VISIBLE
        if (downloadComplete) {
            closeScreenIcon.visibility = View.GONE
            remindMeLaterButton.visibility = View.GONE
            upgradeButton.visibility = View.VISIBLE
            upgradeButton.setText(R.string.force_upgrade_install_now)
            header.setText(R.string.force_upgrade_download_complete)
            body.setText(R.string.force_upgrade_download_complete_body)
        } else {
            // The url itself is passed as the body text. The elvis applies to the let result, and
            // showNewVersion returns Unit, so showUpgradeRequired runs only when url is null.
            url?.let { presenter.view.showNewVersion(it) }
                ?: presenter.view.showUpgradeRequired()
        }
    }

    override fun showDownloadComplete() {
        showDownloadState(true, null)
    }

    override fun showDownloadScreen(url: String?) {
        showDownloadState(false, url)
    }

    /**
     * Hides the close and remind-me controls so the only action left is the download button.
     */
    override fun showUpgradeRequired() {
        closeScreenIcon.visibility = View.GONE
        remindMeLaterButton.visibility = View.GONE
        upgradeButton.visibility = View.VISIBLE
        upgradeButton.setText(R.string.force_upgrade_download)
        header.setText(R.string.force_upgrade_please_update)
        body.setText(R.string.force_upgrade_text)
    }

    /**
     * Shows both dismissal controls, so the user can skip this version.
     */
    override fun showNewVersion(updateText: String) {
        closeScreenIcon.visibility = View.VISIBLE
        remindMeLaterButton.visibility = View.VISIBLE
        upgradeButton.visibility = View.VISIBLE
        upgradeButton.setText(R.string.force_upgrade_download)
        header.setText(R.string.force_upgrade_new_version_header)
        body.text = updateText
    }

    /**
     * getString needs the fragment to be attached to a context.
     */
    override fun getNewVersionText(): String {
        return getString(R.string.force_upgrade_new_version_text)
    }

    /**
     * startActivity throws ActivityNotFoundException if no app can handle the parsed URI.
     */
    override fun openDownloadUri(downloadUri: String) {
        val webpage = Uri.parse(downloadUri)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        startActivity(intent)
    }

    /**
     * Ends the host activity; requireActivity throws IllegalStateException if the fragment is
     * detached.
     */
    override fun close() {
        requireActivity().finish()
    }

    /**
     * Swaps the upgrade button for the progress bar and launches
     * [ForceUpgradeCheck] in the presenter's coroutine context
     */
    override fun startDownload() {
        upgradeButton.visibility = View.GONE
        downloadProgress.visibility = View.VISIBLE
        // The dispatcher comes from presenter.coroutineContextProvider, so the controller decides
        // where the check runs.
        GlobalScope.launch(presenter.coroutineContextProvider.get()) {
            ForceUpgradeCheck.check(presenter)
        }
    }

    // The installer reads the APK after this screen pauses, so it goes only with the screen.
    override fun onDestroy() {
        super.onDestroy()
        presenter.apkRepository.deleteApk()
    }

    /**
     * Store-provided builds skip the check; for other providers it repeats every time the screen
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.appProvider.getProviderType() != ProviderType.STORE) {
            presenter.view.checkInstallPermission()
        }
    }

    override fun showInstallPermissionAlert() {
        Toast.makeText(
            requireContext(), R.string.force_upgrade_allow_install_permission_alert,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A null packageManager counts as not allowed. The alert appears only after a click has set
     * dismissed: dismissed=true with canInstall=false shows the toast, and any other combination
     * does nothing.
     */
    override fun checkInstallPermission() {
        val packageManager = requireActivity().packageManager
        val canInstall = packageManager?.canRequestPackageInstalls() ?: false
        if (presenter.dismissed && !canInstall) {
            presenter.view.showInstallPermissionAlert()
        }
    }

    /**
     * When upgradeRequired is set, dismissed is set before the installer opens, so the next
     * onResume permission check can alert if installs are still blocked.
     */
    override fun onClick(v: View) {
        if (presenter.upgradeRequired) {
            presenter.dismissed = true
            presenter.view.openInstaller(presenter.apkRepository.getUri())
        } else {
            // let only scopes appProvider; LINK providers download inside the app, and any other
            // type opens getAppUrl externally.
            presenter.appProvider.let {
                if (it.getProviderType() == ProviderType.LINK) {
                    presenter.view.startDownload()
                } else {
                    presenter.view.openDownloadUri(it.getAppUrl())
                }
            }
        }
    }

    /**
     * The read-permission flag lets the installer open the APK's content URI. NEW_TASK with
     * CLEAR_TASK starts the installer in a fresh task.
     */
    override fun openInstaller(fileUri: Uri?) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, apkMimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }

    companion object {

        /**
         * Resolved once when the companion is initialised. getMimeTypeFromExtension returns a
         * nullable String, so the type can be null.
         */
        private val apkMimeType =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk")
    }


}
