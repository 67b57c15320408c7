/*
 * Implemented by BiometricAuthenticator to receive the prompt's outcome.
 */
package biometric

/** The two outcomes of a biometric prompt that BiometricAuthCallback reports. */
interface BiometricListener {
    fun onSuccess()
    fun onFailure()
}
