/*
 * Runs the APK download on the IO context and branches on its boolean result. On success it sets
 * upgradeRequired and reports completion; on failure it shows the download screen with the
 * controller's appUrl.
 */
package app.upgrade

import kotlinx.coroutines.withContext

internal object ForceUpgradeCheck {
    suspend fun check(controller: ForceUpgradeController) {
        val apkFileIsValid = withContext(controller.coroutineContextProvider.io()) {
            val apkUrl = controller.appProvider.appUrl
            controller.apkDownloader.download(apkUrl)
        }
        if (apkFileIsValid) {
            controller.upgradeRequired = true
            controller.view.showDownloadComplete()
        } else {
            controller.view.showDownloadScreen(controller.appUrl)
        }
    }
}
