package app.matching

/** Tells whether an endpoint matches a definition. */
interface UriMatcherContract<D, E> {
    fun matches(definition: D, endpoint: E): Boolean
}
