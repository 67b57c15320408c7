/*
 * Names the levels of attribution; affiliate is the only one.
 */
package tracking

enum class AttributionLevel {
    AFFILIATE
}
