/*
 * Holds the two button actions as mutable fields and hands out click lambdas that read them at
 * click time.
 */
package geoblock

import android.view.View

/**
 * The presenter's current view state: the actions the view last gave its buttons. A click hands
 * the clicked button's action to the presenter's handleState.
 */
internal class GeoViewState(private val presenter: GeolocationPresenter) {
    var primaryAction: GeoButtonAction? = null
    var secondaryAction: GeoButtonAction? = null

    /**
     * A listener made once follows later changes to primaryAction; while it is null, a click does
     * nothing.
     */
    fun getPrimaryButtonAction(): (View) -> Unit = { primaryAction?.let(presenter::handleState) }
    fun getSecondaryButtonAction(): (View) -> Unit = { secondaryAction?.let(presenter::handleState) }
}
