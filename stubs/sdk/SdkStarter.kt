// Stand-in for an ad-attribution SDK: the plain parts the app start configures and the activity callbacks drive.
package sdk

import android.content.Context

object SdkStarter {
    @JvmStatic
    fun execute(task: Runnable) {
        Thread(task).start()
    }
}

class SdkContextTask(private val context: Context) : Runnable {
    override fun run() {
        LoggerProvider.getLogger().verbose("Started for " + context.packageName)
    }
}
