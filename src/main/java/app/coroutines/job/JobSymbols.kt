/*
 * Holds a unique marker object that callers compare by identity against tryResume's results.
 */
package app.coroutines.job

object JobSymbols {
    /** tryResume's answer when the coroutine cannot complete yet. */
    val PENDING = Any()
}
