package session

import app.webauth.AuthCallbackAdapter
import biometric.BiometricHelper
import com.welverex.welverex.ui.main.MainActivity

/** What a biometric login needs: the screen it prompts on, its success action and the helper that prompts. */
class AuthSession(
    val activity: MainActivity,
    val callback: AuthCallbackAdapter,
    val helper: BiometricHelper
)
