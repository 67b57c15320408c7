// Stand-in for an ad-attribution SDK: the plain parts the app start configures and the activity callbacks drive.
package sdk

import java.util.concurrent.Executors

class SdkStatus {
    // No activity is in front until the first resume.
    @Volatile
    var isStopped: Boolean = true
}

class TaskQueue {
    private val executor = Executors.newSingleThreadExecutor()

    fun enqueue(task: Runnable) {
        executor.execute(task)
    }
}

class SdkActivityHandler(val config: SdkConfig) {
    val status = SdkStatus()
    val queue = TaskQueue()
}
