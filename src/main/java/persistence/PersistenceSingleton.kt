/*
 * getInstance builds the store from the first caller's context and caches it; later contexts are
 * ignored until the public var is set back to null.
 */
package persistence

import android.content.Context
import android.preference.PreferenceManager
import app.storage.prefs.PreferenceStore
import app.storage.prefs.SharedPreferencesStore

/** The one store over the app's default SharedPreferences. */
object PersistenceSingleton {
    @JvmStatic
    var sharedPreferencesPersistence: PreferenceStore? = null

    @JvmStatic
    fun getInstance(context: Context): PreferenceStore =
        sharedPreferencesPersistence ?: SharedPreferencesStore(
            PreferenceManager.getDefaultSharedPreferences(context)
        ).also { sharedPreferencesPersistence = it }
}
