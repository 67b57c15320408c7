/*
 * Holds one activity-callback object that pauses and resumes the registry's current view binder.
 * Each callback fetches the binder anew and checks canBind(null). It then flips the shared stopped
 * flag and queues a bind task on resume or an unbind task on pause.
 */
package app.lifecycle

import android.app.Activity
import binding.BindTask
import binding.BinderRegistry
import binding.UnbindTask
import sdk.ViewBinder
import lifecycle.ActivityCallbacks

internal object LifecycleCallbacks {

    @JvmField
    val callbacks = object : ActivityCallbacks() {

        override fun onActivityResumed(activity: Activity) {
            val viewBinder: ViewBinder = BinderRegistry.binder()
            if (viewBinder.canBind(null)) {
                viewBinder.data.status.isStopped = false
                viewBinder.data.queue.enqueue(BindTask(viewBinder.data))
            }
        }

        override fun onActivityPaused(activity: Activity) {
            val viewBinder: ViewBinder = BinderRegistry.binder()
            if (viewBinder.canBind(null)) {
                viewBinder.data.status.isStopped = true
                viewBinder.data.queue.enqueue(UnbindTask(viewBinder.data))
            }
        }
    }
}
