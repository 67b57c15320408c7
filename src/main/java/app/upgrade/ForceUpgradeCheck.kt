package app.upgrade

import kotlinx.coroutines.withContext

internal object ForceUpgradeCheck {
    /** The fragment starts the check as ForceUpgradeCheck(presenter). */
    suspend operator fun invoke(controller: ForceUpgradeController) = check(controller)

    suspend fun check(controller: ForceUpgradeController) {
        // The download runs on the IO context. A true result means the downloaded APK is valid.
        val apkFileIsValid = withContext(controller.coroutineContextProvider.io()) {
            val apkUrl = controller.appProvider.appUrl
            controller.apkDownloader.download(apkUrl)
        }
        // Only a valid APK marks the upgrade as required. Otherwise the user is pointed at appUrl
        // instead.
        if (apkFileIsValid) {
            controller.upgradeRequired = true
            controller.forceUpgradeView.showInstallScreen()
        } else {
            controller.forceUpgradeView.showDownloadScreen(controller.appUrl)
        }
    }
}
