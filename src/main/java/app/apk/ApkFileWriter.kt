/*
 * Saves downloaded APK bytes to one fixed file in the app cache, replacing any earlier copy, and
 * shares it through a FileProvider URI built from the package name. The last URI handed out is
 * kept for getUri and deleteApk, and a failed write returns null while keeping the previous URI.
 */
package app.apk

import android.net.Uri
import androidx.core.content.FileProvider
import globals.AppHolder
import java.io.File
import java.io.IOException

class ApkFileWriter : ApkRepository {
    private val cacheDir: File = AppHolder.context.cacheDir
    private var lastUri: Uri? = null

    override fun writeApk(byteArray: ByteArray): Uri? {
        return try {
            val apkFile = File(cacheDir, "wh.apk")
            apkFile.writeBytes(byteArray)
            val authority = "${AppHolder.context.packageName}.provider"
            lastUri = FileProvider.getUriForFile(AppHolder.context, authority, apkFile)
            lastUri
        } catch (e: IOException) {
            null
        }
    }

    override fun deleteApk() {
        lastUri?.let { uri ->
            AppHolder.context.contentResolver.delete(uri, null, null)
        }
    }

    override fun getUri(): Uri? = lastUri
}
