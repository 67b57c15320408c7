/*
 * Both methods build their prompt info from PromptInfoFactory, so the authenticators checked are
 * the ones the prompt asks for. authenticate routes the outcome through BiometricAuthCallback on
 * the main executor and runs AuthenticateRunnable directly on the calling thread.
 */
package biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import base.HostActivity

/** Shows the app's biometric prompt (PromptInfoFactory) and tells whether the device can. */
class BiometricHelper {
    fun canAuthenticate(activity: HostActivity): Boolean =
        BiometricManager.from(activity)
            .canAuthenticate(PromptInfoFactory.createPromptInfo(activity).allowedAuthenticators) ==
            BiometricManager.BIOMETRIC_SUCCESS

    fun authenticate(activity: HostActivity, listener: BiometricListener) {
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
            BiometricAuthCallback(listener))
        AuthenticateRunnable(prompt, PromptInfoFactory.createPromptInfo(activity)).run()
    }
}
