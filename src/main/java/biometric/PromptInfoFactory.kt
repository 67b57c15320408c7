/*
 * Builds the sign-in PromptInfo for a HostActivity, choosing the authenticators by API level. It
 * repeats the rules the library's builder enforces, so a bad setup fails with a specific
 * IllegalArgumentException message. No negative button text is set, which passes only because
 * DEVICE_CREDENTIAL is in both chosen sets.
 */
package biometric

import android.os.Build
import android.text.TextUtils
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import com.welverex.play.app.R
import base.HostActivity

internal object PromptInfoFactory {
    fun createPromptInfo(activity: HostActivity): BiometricPrompt.PromptInfo {
        val title = activity.getString(R.string.sign_in)
        val negativeButtonText = ""
        val sdkInt = Build.VERSION.SDK_INT
        // API 30 and above gets BIOMETRIC_STRONG | DEVICE_CREDENTIAL. Earlier levels get
        // BIOMETRIC_WEAK | DEVICE_CREDENTIAL, because strong plus credential is rejected on API 28
        // and 29.
        val authenticators =
            if (sdkInt >= Build.VERSION_CODES.R) BIOMETRIC_STRONG or DEVICE_CREDENTIAL else BIOMETRIC_WEAK or DEVICE_CREDENTIAL
        val confirmationRequired = false

        require(!TextUtils.isEmpty(title)) {
            "Title must be set and non-empty."
        }
        // The message names the five known combinations and falls back to the raw integer for any
        // other value.
        require(isSupportedCombination(authenticators, sdkInt)) {
            "Authenticator combination is unsupported on API $sdkInt: " +
                when (authenticators) {
                    BIOMETRIC_STRONG -> "BIOMETRIC_STRONG"
                    BIOMETRIC_WEAK -> "BIOMETRIC_WEAK"
                    DEVICE_CREDENTIAL -> "DEVICE_CREDENTIAL"
                    BIOMETRIC_STRONG or DEVICE_CREDENTIAL -> "BIOMETRIC_STRONG | DEVICE_CREDENTIAL"
                    BIOMETRIC_WEAK or DEVICE_CREDENTIAL -> "BIOMETRIC_WEAK | DEVICE_CREDENTIAL"
                    else -> authenticators.toString()
                }
        }

        // True for both sets chosen above, so the empty negative text passes both checks below.
        val isDeviceCredentialAllowed = authenticators != 0
                && (authenticators and DEVICE_CREDENTIAL) != 0

        require(!TextUtils.isEmpty(negativeButtonText) || isDeviceCredentialAllowed) {
            "Negative text must be set and non-empty."
        }
        require(TextUtils.isEmpty(negativeButtonText) || !isDeviceCredentialAllowed) {
            "Negative text must not be set if device credential authentication is allowed."
        }

        // build() repeats the checks above.
        return BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setConfirmationRequired(confirmationRequired)
                .setAllowedAuthenticators(authenticators)
                .build()
    }

    // The combinations that PromptInfo.Builder.setAllowedAuthenticators documents as supported
    // (androidx.biometric keeps its own check, AuthenticatorUtils, internal).
    private fun isSupportedCombination(authenticators: Int, sdkInt: Int): Boolean =
        when (authenticators) {
            // Zero, meaning no authenticators set, also counts as supported through the else
            // branch.
            BIOMETRIC_STRONG, BIOMETRIC_WEAK, BIOMETRIC_WEAK or DEVICE_CREDENTIAL -> true
            DEVICE_CREDENTIAL -> sdkInt >= Build.VERSION_CODES.R
            // Only API 28 and 29 are rejected: sdkInt 29 gives false, while 27 or 30 gives true.
            BIOMETRIC_STRONG or DEVICE_CREDENTIAL -> sdkInt < Build.VERSION_CODES.P || sdkInt > Build.VERSION_CODES.Q
            else -> authenticators == 0
        }
}
