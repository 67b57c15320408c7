/*
 * Inflates fragment_splash_banned without attaching it to the container, leaving that to the
 * fragment manager. It has no behaviour of its own.
 */
package splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welverex.play.app.R

class SplashBannedFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_splash_banned, container, false)
    }
}
