package app.permissions

import android.view.View

object ViewVisibilityUtils {
    /** Starts [view] hidden until [show] is called. */
    @JvmStatic
    fun initialize(view: View) = hide(view)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
