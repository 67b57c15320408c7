/*
 * Contract for reporting a throwable, optionally with a tag and a message.
 */
package app.error

interface ErrorReporter {
    fun report(throwable: Throwable)

    fun report(tag: String, message: String, throwable: Throwable)
}
