/*
 * Inflates the geo-block layout and resolves the six views of its geolocation block once, so the
 * fragment reads them as non-null fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.welverex.play.app.R

/** View binding of layout/geo_block_fragment. */
class GeoBlockFragmentBinding(val root: View, val geolocationView: GeolocationView) {

    /**
     * requireViewById throws IllegalArgumentException when an id is not under root, so a missing
     * view fails as soon as the binding is built.
     */
    class GeolocationView(root: View) {
        val geolocationTitle: TextView = ViewCompat.requireViewById<TextView>(root, R.id.geolocation_title)
        val geolocationDescription: TextView = ViewCompat.requireViewById<TextView>(root, R.id.geolocation_description)
        val geolocationPrimaryActionButton: Button = ViewCompat.requireViewById<Button>(root, R.id.geolocation_primary_action_button)
        val geolocationSecondaryActionButton: Button = ViewCompat.requireViewById<Button>(root, R.id.geolocation_secondary_action_button)
        val geolocationAnimation: LottieAnimationView = ViewCompat.requireViewById<LottieAnimationView>(root, R.id.geolocation_animation)
        val geolocationMoreInfo: TextView = ViewCompat.requireViewById<TextView>(root, R.id.geolocation_more_info)
    }

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns parent instead of the new layout, so
         * root is then the parent and the lookups search all of it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GeoBlockFragmentBinding {
            val root = inflater.inflate(R.layout.geo_block_fragment, parent, attachToParent)
            return GeoBlockFragmentBinding(root, GeolocationView(root))
        }
    }
}
