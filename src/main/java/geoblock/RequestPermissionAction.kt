package geoblock

/**
 * It only clears the geo-check-required flag in the presenter's location cache.
 */
internal class RequestPermissionAction(private val presenter: GeolocationPresenter) : () -> Unit {
    override fun invoke() {
        presenter.geoRepository.setGeoCheckRequired(flag = false)
    }
}
