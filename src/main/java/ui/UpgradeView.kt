/*
 * Its only query, getNewVersionText, returns the view's own text; every other member is a command
 * that returns nothing, covering download, install permission and closing.
 */
package ui

import android.net.Uri

/**
 * The force-upgrade screen as its controller and ForceUpgradeCheck drive it.
 */
interface UpgradeView {
    fun showDownloadComplete()
    fun showDownloadScreen(url: String?)
    fun showUpgradeRequired()
    fun showNewVersion(updateText: String)
    fun getNewVersionText(): String
    fun openDownloadUri(downloadUri: String)
    fun close()
    fun startDownload()
    fun showInstallPermissionAlert()
    fun checkInstallPermission()
    fun openInstaller(fileUri: Uri?)
}
