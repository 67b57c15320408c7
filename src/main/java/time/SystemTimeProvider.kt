/*
 * Supplies the wall-clock time in milliseconds since the epoch as the current time.
 */
package time

import app.time.TimeProvider

class SystemTimeProvider : TimeProvider {
    override val currentTime: Long get() = System.currentTimeMillis()
}
