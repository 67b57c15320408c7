/*
 * Dialog fragment that builds an alert whose title, message and button labels come from string
 * resources. The positive button hands off to SettingsOpenListener, which opens the app's system
 * settings. The negative button uses NotNowClickListener.
 */
package app.webview.attachments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.welverex.play.app.R

class WebViewPermissionDialogFragment : DialogFragment() {

    /**
     * A new AlertDialog is built on each call. This fragment is passed into SettingsOpenListener
     * so the later click can reach its context through requireContext.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(
                getString(
                    R.string.webview_attachments_permission_dialog_title
                )
            )
            .setMessage(
                getString(
                    R.string.webview_attachments_permission_dialog_message
                )
            )
            .setPositiveButton(
                getString(
                    R.string.webview_attachments_button_settings
                ),
                SettingsOpenListener(this)
            )
            .setNegativeButton(
                getString(
                    R.string.webview_attachments_button_not_now
                ),
                NotNowClickListener
            )
            .create()

    companion object
}
