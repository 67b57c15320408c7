// Stand-in for an ad-attribution SDK: the plain parts the app start configures and the activity callbacks drive.
package binding

import sdk.ViewBinder

object BinderRegistry {
    @JvmStatic
    fun binder(): ViewBinder = ViewBinder.getInstance()
}
