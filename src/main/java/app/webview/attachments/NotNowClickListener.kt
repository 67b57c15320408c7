/*
 * A stateless singleton; a null dialog reference is ignored instead of dismissed.
 */
package app.webview.attachments

import android.content.DialogInterface

/** The permission dialog's negative button: just closes the dialog. */
object NotNowClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
