// Stand-in for an ad-attribution SDK: the plain parts the app start configures and the activity callbacks drive.
package binding

import sdk.LoggerProvider
import sdk.SdkActivityHandler

class BindTask(private val data: SdkActivityHandler) : Runnable {
    override fun run() {
        LoggerProvider.getLogger().verbose("Activity resumed, stopped=" + data.status.isStopped)
    }
}

class UnbindTask(private val data: SdkActivityHandler) : Runnable {
    override fun run() {
        LoggerProvider.getLogger().verbose("Activity paused, stopped=" + data.status.isStopped)
    }
}
