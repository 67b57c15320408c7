package biometric

import androidx.biometric.BiometricPrompt
import java.util.Objects

/**
 * This calls [BiometricPrompt.authenticate] to present a system prompt without a crypto object.
 *
 * @param biometricPrompt The [BiometricPrompt] whose
 * [BiometricPrompt.authenticate] method will be called.
 * @param promptInfo      The information about how to display the prompt.
 */
internal class AuthenticateRunnable
/**
 * Creates a new instance of this runnable that will call
 * [BiometricPrompt.authenticate].
 *
 * @param biometricPrompt The [BiometricPrompt] whose
 * [BiometricPrompt.authenticate] method will be called.
 * @param promptInfo      The information about how to display the prompt.
 */(
    private val biometricPrompt: BiometricPrompt,
    private val promptInfo: BiometricPrompt.PromptInfo
) : Runnable {
    // Passes null as the crypto object. CryptoAuthenticateRunnable is the variant that supplies
    // one and adds the authenticator checks.
    override fun run() {
        Objects.requireNonNull(biometricPrompt)
        biometricPrompt.authenticate(promptInfo)
    }
}
