/*
 * Mutable settings holder whose defaults are BLACKLIST as defaultGeoStrategy, an empty geoStrategy
 * list, allowUnknownLocation off, and maxCachedLocationAgeInSeconds set to Int.MAX_VALUE.
 */
package app.filter

data class GeoBlockConfig (
    var checkIntervalInMins: Int = 0,
    var locationTimeoutInSeconds: Long = 0,
    var moreInfoUrl: String = "",
    var goToWebsiteUrl: String = "",
    var defaultGeoStrategy: FilterMode = FilterMode.BLACKLIST,
    var geoStrategy: List<CountryStrategy> = emptyList(),
    var allowUnknownLocation: Boolean = false,
    var useCachedCountryCode: Boolean = false,
    var showMoreInfo: Boolean = true,
    var showGoToWebsite: Boolean = true,
    var maxCachedLocationAgeInSeconds: Int = Int.MAX_VALUE
)
