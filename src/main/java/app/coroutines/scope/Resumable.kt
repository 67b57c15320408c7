/*
 * tryResume returns Any?, so it can carry either a value or a marker object.
 */
package app.coroutines.scope

import kotlin.coroutines.Continuation

/** A coroutine that can be completed with an outcome outside of resumeWith. */
interface Resumable<T> : Continuation<T> {
    fun tryResume(outcome: Any?): Any?
}
