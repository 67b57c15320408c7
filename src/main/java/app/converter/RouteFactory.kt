/*
 * A fun interface, so a Kotlin lambda can serve as a converter.
 */
package app.converter

/** Converts a value of one type into another. */
fun interface RouteFactory<I, O> {
    fun convert(input: I): O
}
