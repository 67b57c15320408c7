/*
 * One process-wide var: assigning it replaces the whole set for every fragment that reads it
 * afterwards.
 */
package localization

/** Texts shared by every geo-block fragment; [GeoBlockTexts.EMPTY] until first loaded. */
object GeoBlockTextsCache {
    var texts: GeoBlockTexts = GeoBlockTexts.EMPTY
}
