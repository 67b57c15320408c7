/*
 * Exposes a stored lambda as a named onSuccess method.
 */
package app.webauth

/** Wraps the action to run when the biometric prompt succeeds. */
class AuthCallbackAdapter(private val onSuccess: () -> Unit) {
    fun onSuccess() = onSuccess.invoke()
}
