/*
 * Checks the biometric prompt settings the app builds and the argument checks of its crypto
 * authentication runnable. The SDK level is swapped per call to reach the API 29 branches. The
 * refusal helper runs the runnable with an AES cipher and returns the message of the
 * IllegalArgumentException it must throw.
 */
package biometric

import android.content.Intent
import android.os.Build
import androidx.biometric.BiometricManager.Authenticators.*
import androidx.biometric.BiometricPrompt
import com.welverex.welverex.ui.main.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class BiometricRunnablesTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(Intent.ACTION_MAIN).putExtra("TEST", true)).setup().get()

    /**
     * Sets Build.VERSION.SDK_INT by reflection for the block and puts the real value back in
     * finally, so a failing block cannot leave later code on the wrong level.
     */
    private fun <T> onSdk(sdk: Int, block: () -> T): T {
        val real = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try { return block() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real) }
    }

    private fun refusal(info: BiometricPrompt.PromptInfo): String? = assertThrows(IllegalArgumentException::class.java) {
        // Runnable::run runs prompt callbacks on the calling thread, and the empty callback
        // ignores them, since only the thrown check matters.
        CryptoAuthenticateRunnable(BiometricPrompt(activity, Runnable::run, object : BiometricPrompt.AuthenticationCallback() {}),
            info, Cipher.getInstance("AES/CBC/PKCS5Padding")).run()
    }.message

    @Test
    fun promptIsSignInWithDeviceCredentialAndStrongOrWeakBySdk() {
        val info = PromptInfoFactory.createPromptInfo(activity)
        assertEquals("Sign in", info.title)
        // With DEVICE_CREDENTIAL allowed, androidx rejects a negative button, so none is set.
        assertTrue(info.negativeButtonText.isNullOrEmpty())
        assertFalse(info.isConfirmationRequired)
        // At the runner's default level the prompt asks for strong biometrics, and at 29 it
        // settles for weak ones.
        assertEquals(BIOMETRIC_STRONG or DEVICE_CREDENTIAL, info.allowedAuthenticators)
        assertEquals(BIOMETRIC_WEAK or DEVICE_CREDENTIAL,
            onSdk(29) { PromptInfoFactory.createPromptInfo(activity) }.allowedAuthenticators)
    }

    @Test
    fun cryptoRefusesWeakBiometricsAndEarlyDeviceCredential() {
        // Weak biometrics alone are refused for a cipher, whatever the level.
        assertEquals("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.",
            refusal(BiometricPrompt.PromptInfo.Builder().setTitle("t").setNegativeButtonText("n")
                .setAllowedAuthenticators(BIOMETRIC_WEAK).build()))
        @Suppress("DEPRECATION")
        val legacy = BiometricPrompt.PromptInfo.Builder().setTitle("t").setDeviceCredentialAllowed(true).build()
        // The deprecated device-credential flag is refused with crypto on 29, below API 30.
        assertEquals("Crypto-based authentication is not supported for device credential prior to API 30.",
            onSdk(29) { refusal(legacy) })
    }
}
