// Stand-in for an ad-attribution SDK: the plain parts the app start configures and the activity callbacks drive.
package sdk

/**
 * The one per-process holder of the SDK handler; binding.BinderRegistry hands it to the activity callbacks.
 */
class ViewBinder private constructor() {
    var activityHandler: SdkActivityHandler? = null

    val data: SdkActivityHandler
        get() = activityHandler!!

    fun canBind(message: String?): Boolean {
        if (activityHandler == null) LoggerProvider.getLogger().error(message ?: "SDK not started")
        return activityHandler != null
    }

    companion object {
        private val instance = ViewBinder()

        @JvmStatic
        fun getInstance(): ViewBinder = instance
    }
}
