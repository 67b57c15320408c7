/*
 * Maps each PreferenceStore call onto a single SharedPreferences read or a single edit committed
 * with apply, so a write is visible in memory at once but reaches disk asynchronously.
 */
package app.storage.prefs

import android.content.SharedPreferences

/**
 * [PreferenceStore] implementation backed by Android [SharedPreferences].
 */
class SharedPreferencesStore(
    val androidSharedPreferences: SharedPreferences
) : PreferenceStore {

    override fun getString(key: String): String? = androidSharedPreferences.getString(key, null)

    override fun putString(key: String, value: String?) {
        androidSharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent key look the same; getString likewise
     * returns null for a missing key.
     */
    override fun getLong(key: String): Long = androidSharedPreferences.getLong(key, 0L)

    override fun putLong(key: String, value: Long) {
        androidSharedPreferences.edit().putLong(key, value).apply()
    }

    override fun isPermanentlyBlocked(): Boolean =
        androidSharedPreferences.getBoolean(PERMISSION_BLOCKED_KEY, false)

    override fun setPermanentlyBlocked(blocked: Boolean) {
        androidSharedPreferences.edit().putBoolean(PERMISSION_BLOCKED_KEY, blocked).apply()
    }

    companion object {
        private const val PERMISSION_BLOCKED_KEY = "isPermissionPermanentlyBlocked"
    }
}
