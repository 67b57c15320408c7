/*
 * A no-op; the retry path passes it as the already-checked callback.
 */
package geoblock

internal object EmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
