/*
 * Reading reporter before it is assigned throws UninitializedPropertyAccessException; @JvmStatic
 * gives Java static accessors.
 */
package errorreporting

import app.error.ErrorReporter

/**
 * The app's error reporter, set at the start.
 */
object ErrorReportingHolder {
    @JvmStatic
    lateinit var reporter: ErrorReporter
}
