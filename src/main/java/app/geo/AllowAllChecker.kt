/*
 * Geo checker that always allows and ignores check requests without calling back.
 */
package app.geo

object AllowAllChecker : GeoChecker {

  override val isAllowed: Boolean
    get() = true

  override fun requestCheck(callback: LocationCallback) {
  }
}
