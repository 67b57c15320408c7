/*
 * Guards a file input behind the read permission. onCreate registers a permission launcher under
 * KEY with the notifier as its callback. isGranted either reports that the permission is held or
 * starts a request and returns false. The answer to a request reaches the notifier later, not
 * isGranted's caller, and isGranted must run only after onCreate has set the launcher.
 */
package com.tormebex.webview.fileChooser.request

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.webview.ReadAccessNotifier
import app.webview.attachments.WebViewPermissionDialogFragment
import permissions.PermissionChecker

/**
 * The read permission a file input needs. Its launcher is registered when the observing activity
 * is created; the answer goes to the notifier.
 */
class ReadPermissionRequest(
    private val permissionChecker: PermissionChecker,
    private val notifier: ReadAccessNotifier,
    private val registry: ActivityResultRegistry,
) : DefaultLifecycleObserver {

    private lateinit var launcher: ActivityResultLauncher<String>

    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(KEY, owner, ActivityResultContracts.RequestPermission(), notifier)
    }

    /**
     * True when granted. Otherwise asks for it: through the settings dialog once the user has
     * refused it before, else through the system's request.
     */
    fun isGranted(activity: FragmentActivity): Boolean {
        if (permissionChecker.isGranted()) {
            return true
        }
        // The platform returns true here after a refusal without "don't ask again", so that case
        // gets the dialog fragment instead of the system request.
        if (activity.shouldShowRequestPermissionRationale(PermissionChecker.PERMISSION)) {
            WebViewPermissionDialogFragment().show(activity.supportFragmentManager, KEY)
        } else {
            launcher.launch(PermissionChecker.PERMISSION)
        }
        // Also returned while a request or dialog is still pending.
        return false
    }

    companion object {
        const val KEY = "read_permission_request"
    }
}
