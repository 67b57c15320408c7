package app.coroutines

import app.coroutines.job.Failure
import app.coroutines.job.JobSymbols
import app.coroutines.job.ValueHolder
import app.coroutines.scope.Resumable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Runs [block] directly with this coroutine as its continuation and returns its
 * result, or [COROUTINE_SUSPENDED] if it suspended or has to wait for completion.
 */
internal inline fun <T, R> Resumable<T>.resumeCatching(
    receiver: R, 
    block: (R, Continuation<T>) -> Any?
): Any? {
    val outcome: Any? = try {
        block(receiver, this)
    } catch (e: Throwable) {
        // Exceptions from block become a Failure so they pass through tryResume like any
        // completion, then are rethrown below.
        Failure(e)
    }
    
    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    
    var result = tryResume(outcome)
    // PENDING means this coroutine cannot complete yet, so the caller sees it as suspended.
    if (result === JobSymbols.PENDING) return COROUTINE_SUSPENDED
    
    if (result is Failure) {
        throw result.exception
    }
    
    // Unbox ValueHolder if it's returned by tryResume
    if (result is ValueHolder) {
        result = result.value ?: result
    }
    
    return result
}
