/*
 * The download suspends, so callers invoke it from a coroutine.
 */
package app.apk

/**
 * Downloads the APK at a URL; true when a valid APK was stored.
 */
interface ApkDownloader {
    suspend fun download(url: String): Boolean
}
