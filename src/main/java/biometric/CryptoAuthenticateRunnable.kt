package biometric

import android.os.Build
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import java.util.Objects
import javax.crypto.Cipher

/**
 * This calls [BiometricPrompt.authenticate] to present a system prompt backed by a crypto object.
 *
 * @param biometricPrompt The [BiometricPrompt] whose
 * [BiometricPrompt.authenticate] method will be called.
 * @param promptInfo      The information about how to display the prompt.
 * @param cipher          A crypto object to use with the prompt.
 */
internal class CryptoAuthenticateRunnable : Runnable {

    private val biometricPrompt: BiometricPrompt

    private val promptInfo: BiometricPrompt.PromptInfo

    private val cipher: Cipher

    /**
     * Creates a new instance of this runnable that will call
     * [BiometricPrompt.authenticate].
     *
     * @param biometricPrompt The [BiometricPrompt] whose
     * [BiometricPrompt.authenticate] method will be called.
     * @param promptInfo      The information about how to display the prompt.
     * @param cipher          A crypto object to use with the prompt.
     */
    constructor(
        biometricPrompt: BiometricPrompt,
        promptInfo: BiometricPrompt.PromptInfo,
        cipher: Cipher
    ) : super() {
        this.biometricPrompt = biometricPrompt
        this.promptInfo = promptInfo
        this.cipher = cipher
    }

    override fun run() {
        // The crypto object is built first because the consolidated authenticator set is computed
        // from it.
        val cryptoObject = BiometricPrompt.CryptoObject(cipher)
        Objects.requireNonNull(biometricPrompt)

        // The library's consolidated set (AuthenticatorUtils, not public): the allowed
        // authenticators or, when none are set, strong biometrics plus device credential if allowed.
        @Suppress("DEPRECATION")
        val authenticators =
            promptInfo.allowedAuthenticators.takeIf { it != 0 } ?: (Authenticators.BIOMETRIC_STRONG or
                if (promptInfo.isDeviceCredentialAllowed) Authenticators.DEVICE_CREDENTIAL else 0)
        // The low byte equal to BIOMETRIC_WEAK means weak biometrics are allowed, which crypto cannot use.
        val weakBio = authenticators and 0xff
        // BIOMETRIC_WEAK or DEVICE_CREDENTIAL is 0x80FF, with low byte 0xFF, and is rejected.
        // BIOMETRIC_STRONG or DEVICE_CREDENTIAL is 0x800F, with low byte 0x0F, and passes.
        if (weakBio == Authenticators.BIOMETRIC_WEAK) {
            throw IllegalArgumentException(
                "Crypto-based authentication is not supported for Class 2 (Weak) biometrics."
            )
        }
        // Below API 30 (R), any set that allows device credential is rejected before the prompt is
        // shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
            && (authenticators and Authenticators.DEVICE_CREDENTIAL) != 0
        ) {
            throw IllegalArgumentException(
                "Crypto-based authentication is not supported for device credential prior to API 30."
            )
        }

        // This is reached only after both checks pass, so no prompt appears for a rejected
        // combination.
        biometricPrompt.authenticate(promptInfo, cryptoObject)
    }
}
