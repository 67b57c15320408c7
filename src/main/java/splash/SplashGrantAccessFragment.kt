/*
 * Shows the grant-access screen and runs its permission flow. The button's ActionClickListener
 * either requests location permission or runs permissionAction, and the system's answer comes back
 * to onRequestPermissionsResult. If coarse location is granted, the presenter checks geolocation;
 * otherwise the presenter's banned value is posted as its result. The presenter is assigned from
 * outside, and while it is null both outcomes do nothing.
 */
package splash

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import app.permissions.getLocationRequestCode
import com.welverex.play.app.R
import databinding.SplashGrantAccessBinding
import geolocation.GeolocationViewModel

class SplashGrantAccessFragment : Fragment() {

        /**
         * Non-null only between onCreateView and onDestroyView.
         */
        var binding: SplashGrantAccessBinding? = null

    var presenter: GeolocationViewModel? = null
    val permissionAction: () -> Unit = {
        presenter?.checkGeolocation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_splash_grant_access, container, false)
        binding = SplashGrantAccessBinding.bind(rootView)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results carrying other request codes are ignored.
        if (requestCode == getLocationRequestCode(this)) {
            // The permission is rechecked rather than read from grantResults, so a cancelled
            // request with empty results lands in the banned branch.
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) {
                presenter?.checkGeolocation()
            } else {
                presenter?.let {
                    it.postResult(it.banned)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            grantAccessButton.setOnClickListener(ActionClickListener(this@SplashGrantAccessFragment, 0))
        }
    }

}
