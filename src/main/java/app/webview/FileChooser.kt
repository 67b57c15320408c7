/*
 * Takes the page's callback before the picker opens, then completes it from the activity result.
 */
package app.webview

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult

/** Hands the picker's result to the page's file path callback. */
interface FileChooser {
    fun setFilePathCallback(callback: ValueCallback<Array<Uri>>?)

    fun onActivityResult(result: ActivityResult?)
}
