/*
 * Contract over one stored APK file: write it, look up its URI, or delete it.
 */
package app.apk

import android.net.Uri

/**
 * Holds the downloaded APK.
 */
interface ApkRepository {
    /** Stores the APK; returns its content URI, or null when it could not be written. */
    fun writeApk(byteArray: ByteArray): Uri?
    fun deleteApk()
    fun getUri(): Uri?
}
