/*
 * Contravariant in both types, so a general matcher fits narrower uses.
 */
package app.matching

/** Tells whether an endpoint matches a definition. */
interface UriMatcherContract<in D, in E> {
    fun matches(definition: D, endpoint: E): Boolean
}
