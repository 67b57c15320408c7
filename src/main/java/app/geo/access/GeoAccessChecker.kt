package app.geo.access

import app.filter.AdminAreaStrategy
import app.filter.CountryStrategy
import app.filter.FilterMode
import app.geodata.LocationInfo

class GeoAccessChecker(
  val defaultStrategy: FilterMode,
  val rules: List<CountryStrategy>?
) : AccessRule {

  /**
   * True only when the chosen strategy is BLACKLIST. A country with no rule uses defaultStrategy.
   */
  override fun isLocationBanned(location: LocationInfo): Boolean {
    return resolveCountryStrategy(location.countryCode)
      ?.let { strategy ->
        val adminArea = location.adminArea
        // The country's own geoAccessType decides when it lists no admin areas or the location has
        // none.
        if (strategy.adminAreasStrategies == null || adminArea == null) {
          resolveStrategy(strategy.geoAccessType)
        } else {
          // Without a matching admin area rule the default strategy applies
          resolveAdminAreaStrategy(adminArea, strategy)
            ?.let { adminAreaStrategy ->
              resolveStrategy(adminAreaStrategy.geoAccessType!!)
            }
            ?: resolveStrategy(defaultStrategy)
        }
      }
      ?: resolveStrategy(defaultStrategy)
  }

  private fun resolveCountryStrategy(countryCode: String?): CountryStrategy? {
    // The first rule wins, and a null country matches a rule whose countryCode is null.
    return rules?.firstOrNull { rule -> countryCode == rule.countryCode }
  }

  private fun resolveAdminAreaStrategy(adminArea: String, countryStrategy: CountryStrategy): AdminAreaStrategy? {
    // The first rule that lists the admin area wins.
    return countryStrategy.adminAreasStrategies?.firstOrNull { adminAreaRule -> adminArea in adminAreaRule.adminAreas }
  }

  private fun resolveStrategy(strategy: FilterMode): Boolean {
    return strategy === FilterMode.BLACKLIST
  }
}
