/*
 * A single-method contract giving an event name; callers can pass it as a lambda.
 */
package tracking

fun interface Trackable {
    fun eventName(): String
}
