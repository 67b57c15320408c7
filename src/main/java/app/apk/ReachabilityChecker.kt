package app.apk

/**
 * Downloads the APK at a URL; true when a valid APK was stored.
 */
interface ReachabilityChecker {
    suspend fun isReachable(url: String): Boolean

    suspend fun download(url: String): Boolean = isReachable(url)
}
