/*
 * Handles a WebView file chooser request by opening an attachment picker, but only when read
 * permission is already granted. The page's accept types are converted to MIME types and attached
 * as EXTRA_MIME_TYPES. The return value tells the caller whether the callback was handed on.
 */
package webview.filechooser

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import app.converter.RouteFactory
import com.tormebex.webview.fileChooser.request.FileAttachmentRequest
import com.tormebex.webview.fileChooser.request.ReadPermissionRequest
import base.HostActivity

internal class FileChooserHandler(
    private val acceptToMimeTypesConverter: RouteFactory<Array<String>, Array<String>>,
    private val fileAttachmentRequest: FileAttachmentRequest,
    private val readPermissionRequest: ReadPermissionRequest,
) : FileChooserListener {

    override fun showFileChooser(
        intent: Intent,
        acceptTypes: Array<String>,
        activity: HostActivity,
        filePathCallback: ValueCallback<Array<Uri>>,
    ): Boolean {
        if (readPermissionRequest.isGranted(activity)) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptToMimeTypesConverter.convert(acceptTypes))
            // The wildcard type keeps the intent open to any file, leaving narrowing to the MIME
            // type extra.
            intent.type = "*/*"
            fileAttachmentRequest.launch(intent = intent, filePathCallback = filePathCallback)
            return true
        }
        // Without permission nothing is launched, and filePathCallback is not invoked here.
        return false
    }
}
