/*
 * Holds the WebView file chooser callback until the picker activity returns. It then answers it
 * once with the chosen URI after conversion, or with null for a cancellation, a missing URI or a
 * failed conversion.
 */
package app.webview

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import app.converter.RouteFactory

class FileChooserResultHandler(
    private val contentToFileUriConverter: RouteFactory<Uri, Uri>,
) : FileChooser {
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun setFilePathCallback(callback: ValueCallback<Array<Uri>>?) {
        filePathCallback = callback
    }

    override fun onActivityResult(result: ActivityResult?) {
        when (result?.resultCode) {
            Activity.RESULT_OK -> {
                val uri = result?.data?.data
                if ((uri != null) && (filePathCallback != null)) {
                    val uris =
                        contentToFileUriConverter.convert(uri)?.let { arrayOf(it) }
                    filePathCallback?.onReceiveValue(uris)
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            }

            else -> filePathCallback?.onReceiveValue(null)
        }
        // Clearing the callback after answering keeps a later result from reaching a callback that
        // was already answered.
        filePathCallback = null
    }
}
