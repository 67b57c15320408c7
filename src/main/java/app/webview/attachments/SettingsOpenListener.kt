/*
 * Dialog button handler that opens the system application-details settings screen for this app,
 * whichever button index it receives. If no activity can handle that intent, it shows a long toast
 * and logs an error instead of letting ActivityNotFoundException escape.
 */
package app.webview.attachments

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import com.welverex.play.app.R

class SettingsOpenListener(
    private val fragment: WebViewPermissionDialogFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            val requirePermissionIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                // The "package" scheme with the app's own package name points the settings screen
                // at this app rather than another.
                it.data = Uri.fromParts("package", fragment.requireContext().packageName, null)
            }
            fragment.requireContext().startActivity(requirePermissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                fragment.requireContext(),
                R.string.webview_attachments_open_settings_failed,
                Toast.LENGTH_LONG
            ).show()
            // The log tag is the dialog fragment's simple class name.
            Log.e(
                WebViewPermissionDialogFragment::class.simpleName,
                "Cannot open Application Settings",
            )
        }
    }
}
