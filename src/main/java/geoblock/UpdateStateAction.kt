/*
 * A function that reruns updateState to match the current permission and location state.
 */
package geoblock

internal class UpdateStateAction(private val presenter: GeolocationPresenter) : () -> Unit {
    override fun invoke() {
        presenter.updateState()
    }
}
