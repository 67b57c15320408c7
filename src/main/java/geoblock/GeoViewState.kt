package geoblock

import android.view.View

/**
 * Click actions of the geo-block buttons: a click hands the action the view last set on the
 * clicked button (its tag) to the presenter's handleState.
 */
internal class GeoViewState(private val presenter: GeolocationPresenter) {
    fun getPrimaryButtonAction(): (View) -> Unit = ::handle
    fun getSecondaryButtonAction(): (View) -> Unit = ::handle

    private fun handle(button: View) {
        (button.tag as? GeoButtonAction)?.let(presenter::handleState)
    }
}
