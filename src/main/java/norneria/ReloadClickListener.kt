/*
 * A dialog button listener that reloads the web view and then closes the dialog.
 */
package norneria

import android.content.DialogInterface
import android.webkit.WebView

class ReloadClickListener(val webView: WebView) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        webView.reload()
        di.dismiss()
    }
}
