/*
 * Names the two coroutine contexts that callers switch between; Default is the implementation
 * backed by the standard dispatchers.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

interface CoroutineContextProvider {
    /** The context that may touch views. */
    fun get(): CoroutineContext

    /** The context for network and file work. */
    fun io(): CoroutineContext

    /**
     * Dispatchers.Main runs on Android's main thread, and Dispatchers.IO is a shared pool sized
     * for blocking calls.
     */
    class Default : CoroutineContextProvider {
        override fun get(): CoroutineContext = Dispatchers.Main
        override fun io(): CoroutineContext = Dispatchers.IO
    }
}
