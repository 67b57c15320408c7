package webview.filechooser

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import base.HostActivity

/** Takes a page's file input from the web chrome client. */
interface FileChooserListener {
    /** True when the callback now belongs to the chooser. */
    fun showFileChooser(
        intent: Intent,
        acceptTypes: Array<String>,
        activity: HostActivity,
        filePathCallback: ValueCallback<Array<Uri>>,
    ): Boolean
}
