/*
 * Shows a short toast confirming read access when the activity result is true. A false result
 * shows nothing.
 */
package app.webview

import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.welverex.play.app.R

class ReadAccessNotifier(private val context: Context) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (result) {
            Toast.makeText(
                context,
                R.string.webview_attachments_read_access_allowed,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
