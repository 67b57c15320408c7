/*
 * Fans each call out to every reporter in order; if one reporter throws, the later reporters are
 * not reached.
 */
package app.error

/**
 * Hands every report to each of its reporters, in order.
 */
class CompositeErrorReporter(private vararg val reporters: ErrorReporter) : ErrorReporter {

    override fun report(throwable: Throwable) {
        reporters.forEach { it.report(throwable) }
    }

    override fun report(tag: String, message: String, throwable: Throwable) {
        reporters.forEach { it.report(tag, message, throwable) }
    }
}
