package geoblock

/**
 * It only clears the refused-for-good flag in the presenter's location cache.
 */
internal class RequestPermissionAction(private val presenter: GeolocationPresenter) : () -> Unit {
    override fun invoke() {
        presenter.geoRepository.setPermanentlyBlocked(blocked = false)
    }
}
