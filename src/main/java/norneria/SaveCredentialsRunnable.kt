/*
 * Hides the login curtain and spinner, then writes the username and password entries again under
 * their encoded keys.
 */
package norneria

import com.welverex.welverex.ui.main.MainActivity
import storage.CredentialStore
import app.permissions.ViewVisibilityUtils

class SaveCredentialsRunnable(val activity: MainActivity) : Runnable {
    override fun run() {
        ViewVisibilityUtils.hide(activity.binding.loginCurtain)
        ViewVisibilityUtils.hide(activity.binding.loginProgressBar)
        // Overwrites the stored username and password with values encoded from null
        val store = CredentialStore(activity)
        // Both entries go through one editor, so a single apply() writes them together.
        val editor = store.preferences.edit()
        editor.putString(CredentialStore.encodeKey("USER_USERNAME"), CredentialStore.encodeValue(store, null))
        editor.putString(CredentialStore.encodeKey("USER_PASSWORD"), CredentialStore.encodeValue(store, null))
        editor.apply()
    }
}
