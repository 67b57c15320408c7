/*
 * Finds a display name, copies the stream into cacheDir under that name and returns the copy's
 * file URI.
 */
package fileutils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.converter.RouteFactory
import java.io.File

/**
 * The chosen file's content URI to a file URI the page can read: the content is copied under its
 * display name into the app's cache.
 */
class UriConverter(private val context: Context) : RouteFactory<Uri, Uri> {
    override fun convert(input: Uri): Uri {
        // No cursor or no row falls back to lastPathSegment; if both are null, name!! throws.
        val name = context.contentResolver
            .query(input, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: input.lastPathSegment
        // Only the last name part is kept, so a name cannot lead outside the cache.
        val file = File(context.cacheDir, File(name!!).name)
        // An earlier copy with the same name is overwritten, and use closes both streams even if
        // the copy fails.
        context.contentResolver.openInputStream(input)!!.use { source ->
            file.outputStream().use { source.copyTo(it) }
        }
        return Uri.fromFile(file)
    }
}
