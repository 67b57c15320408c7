/*
 * Wraps a Kotlin lambda so APIs that take a Runnable can run it.
 */
package ixmenia

class BlockRunnable(val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
