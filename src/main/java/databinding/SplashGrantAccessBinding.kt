/*
 * Wraps an already inflated view; bind casts the grantAccessButton lookup to Button, so a missing
 * id or a view of another type throws at once.
 */
package databinding

import android.view.View
import android.widget.Button
import com.welverex.play.app.R

/** The views of fragment_splash_grant_access that SplashGrantAccessFragment uses. */
class SplashGrantAccessBinding(val root: View, val grantAccessButton: Button) {
    companion object {
        @JvmStatic
        fun bind(view: View) = SplashGrantAccessBinding(view, view.findViewById<View>(R.id.grantAccessButton) as Button)
    }
}
