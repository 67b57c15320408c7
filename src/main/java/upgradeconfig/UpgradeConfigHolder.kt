/*
 * Holds one process-wide ApkFileWriter, created on first access to the object.
 */
package upgradeconfig

import app.apk.ApkFileWriter

object UpgradeConfigHolder {
    /** The one writer the reachability checker and the controller share. */
    val apkFileWriter = ApkFileWriter()
}
