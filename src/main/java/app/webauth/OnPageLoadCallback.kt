/*
 * A fun interface, so a lambda can serve; BiometricAuthenticator chains one through next.
 */
package app.webauth

/** Told when the main web view has finished loading a page. */
fun interface OnPageLoadCallback {
    fun onPageLoaded()
}
