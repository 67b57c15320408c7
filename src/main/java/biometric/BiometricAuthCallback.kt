/*
 * Passes BiometricPrompt results to a BiometricListener: errors and rejected attempts both log and
 * call onFailure. Success calls onSuccess without reading the result.
 */
package biometric

import android.util.Log
import androidx.biometric.BiometricPrompt

class BiometricAuthCallback(private val listener: BiometricListener) :
    BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Log.e("e", errString.toString())
        listener.onFailure()
    }

    /**
     * The library calls this for each rejected attempt while the prompt stays open, so onFailure
     * can fire several times before a final result.
     */
    override fun onAuthenticationFailed() {
        Log.e("e", "Failed Authentication")
        listener.onFailure()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        listener.onSuccess()
    }
}
