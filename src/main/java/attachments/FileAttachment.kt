/*
 * Passes the caller's intent straight through and wraps the result code and data into an
 * ActivityResult unchanged, so callers build the chooser intent themselves.
 */
package attachments

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/** The picker contract: starts the chooser intent as it is and returns its result. */
class FileAttachment(context: Context) : ActivityResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)
}
