package app.location

import android.location.Location
import app.geodata.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class LastLocationCompleteListener(
    private val lastLocation: Ref.ObjectRef<LatLng?>,
    private val provider: FusedLocationProvider,
    private val countDownLatch: CountDownLatch
) : OnCompleteListener<Location?> {

    /**
     * Counts down even when the task failed, so the waiting thread is released; lastLocation
     * then stays null.
     */
    override fun onComplete(task: Task<Location?>) {
        if (task.isSuccessful) {
            task.result?.let { LatLng(it.latitude, it.longitude) }
                .also { lastLocation.element = it }
        }
        countDownLatch.countDown()
    }
}
