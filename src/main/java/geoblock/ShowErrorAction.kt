/*
 * A function that makes the presenter's view show the enable-location state.
 */
package geoblock

internal class ShowErrorAction(private val presenter: GeolocationPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.showEnableLocation()
    }
}
