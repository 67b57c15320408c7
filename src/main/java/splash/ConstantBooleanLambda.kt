/*
 * Wraps a fixed Boolean as a no-argument function that returns it.
 */
package splash

class ConstantBooleanLambda(private val value: Boolean) : () -> Boolean {
    override fun invoke() = value
}
