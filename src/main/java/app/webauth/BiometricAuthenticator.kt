/*
 * Runs on every page load. It checks the session flag and the CredentialStore, then either starts
 * the prompt with itself as the listener or reports that the prompt is unavailable.
 */
package app.webauth

import biometric.BiometricListener
import session.AuthSession
import storage.CredentialStore

/**
 * Auto-login behind the biometric prompt. On the first page load of a session with a stored
 * username and password it prompts: success runs the session's callback, failure runs
 * [onFailure]; a device that cannot prompt runs [onUnavailable]. [next] is told of every load.
 */
class BiometricAuthenticator(
    val session: AuthSession,
    val onFailure: () -> Unit,
    val onUnavailable: () -> Unit,
    val next: OnPageLoadCallback?
) : OnPageLoadCallback, BiometricListener {

    override fun onPageLoaded() {
        val activity = session.activity
        val store = CredentialStore(activity)
        // sessionStarted is read atomically; once it is set, later loads skip the prompt entirely.
        if (!activity.sessionStarted.get() && store.getString("USER_USERNAME", null) != null
            && store.getString("USER_PASSWORD", null) != null
        ) {
            if (session.helper.canAuthenticate(activity)) {
                session.helper.authenticate(activity, this)
            } else {
                onUnavailable()
            }
        }
        // Runs whether or not a prompt was shown.
        next?.onPageLoaded()
    }

    override fun onSuccess() = session.callback.onSuccess()

    override fun onFailure() = onFailure.invoke()
}
