/*
 * Data holder that pairs a FilterMode with a list of adminAreas strings.
 */
package app.filter

data class AdminAreaStrategy(
    val geoAccessType: FilterMode,
    val adminAreas: List<String>
)
