/*
 * A function object that does nothing, used where a callback is required.
 */
package geoblock

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
