/*
 * Checks that CompositeErrorReporter passes both report overloads to every reporter it wraps, in
 * call order.
 */
package app.error

import org.junit.Assert.assertEquals
import org.junit.Test

class CompositeErrorReporterTest {

    /**
     * Flattens each report to one string: the message alone, or tag, message and cause message
     * joined by slashes.
     */
    private class Recorder : ErrorReporter {
        val reports = mutableListOf<String>()
        override fun report(throwable: Throwable) {
            reports += throwable.message!!
        }

        override fun report(tag: String, message: String, throwable: Throwable) {
            reports += "$tag/$message/${throwable.message}"
        }
    }

    @Test
    fun everyReportReachesEachReporter() {
        val first = Recorder()
        val second = Recorder()
        val composite = CompositeErrorReporter(first, second)
        composite.report(Throwable("ssl"))
        composite.report("Serialization", "bad config", Throwable("eof"))
        // Both recorders must hold the same two entries, so neither call was dropped or repeated
        // for either reporter.
        val expected = listOf("ssl", "Serialization/bad config/eof")
        assertEquals(expected, first.reports)
        assertEquals(expected, second.reports)
    }
}
