/*
 * Puts the clock behind a property, so callers can swap the source of the time.
 */
package app.time

interface TimeProvider {
    /** Milliseconds since the epoch. */
    val currentTime: Long
}
