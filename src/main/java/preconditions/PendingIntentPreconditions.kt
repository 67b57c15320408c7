/*
 * checkNotNull returns a non-null value unchanged and throws NullPointerException("null
 * reference") for null.
 */
package preconditions

/** Null check for the pending intent of a resolvable location error. */
object PendingIntentPreconditions {
    fun <T : Any> checkNotNull(value: T?): T =
        value ?: throw NullPointerException("null reference")
}
