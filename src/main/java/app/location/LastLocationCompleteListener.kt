package app.location

import android.location.Location
import b4.m_2
import geo.LatLng
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class LastLocationCompleteListener(
    private val lastLocation: Ref.ObjectRef<LatLng?>,
    private val provider: FusedLocationProvider,
    private val countDownLatch: CountDownLatch
) : b4.b_2<Location?> {

    /**
     * Counts down even when task.c() is false, so the waiting thread is released; lastLocation
     * then stays null.
     */
    override fun a(task: m_2<Location?>) {
        if (task.c()) {
            task.b()?.let { LatLng(it.latitude, it.longitude) }
                .also { lastLocation.element = it }
        }
        countDownLatch.countDown()
    }
}
