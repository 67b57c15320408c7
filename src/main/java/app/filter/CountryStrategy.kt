/*
 * Pairs a FilterMode with a country code and optional nested AdminAreaStrategy entries, which
 * default to null.
 */
package app.filter

data class CountryStrategy(
    val geoAccessType: FilterMode,
    val countryCode: String,
    val adminAreasStrategies: List<AdminAreaStrategy>? = null
)
