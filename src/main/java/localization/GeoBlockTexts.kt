/*
 * An immutable set of the screen's twelve strings; data class equality lets a set be compared with
 * EMPTY.
 */
package localization

/** The geo-block screen's texts, in the order the fragment reads them from its strings. */
data class GeoBlockTexts(
    val retry: String,
    val unableToDetermine: String,
    val disallowedDescription: String,
    val goToSettings: String,
    val goToWebsite: String,
    val moreInfoUrl: String,
    val whereAreYou: String,
    val enableLocationDescription: String,
    val permissionDescription: String,
    val grantAccess: String,
    val pleaseWait: String,
    val enableLocation: String,
) {
    companion object {
        /**
         * Every field is blank, so a screen shown before loading shows empty strings rather than
         * failing on null.
         */
        val EMPTY = GeoBlockTexts("", "", "", "", "", "", "", "", "", "", "", "")
    }
}
