/*
 * Factory contract; construct returns an untyped Any, which the caller must cast.
 */
package app.provider

interface Provider {
    fun construct(): Any
}
