/*
 * Contract for string and long values stored by key, plus a dedicated permanent-block flag.
 */
package app.storage.prefs

/** A small key-value store. */
interface PreferenceStore {
    fun getString(key: String): String?

    fun putString(key: String, value: String?)

    fun getLong(key: String): Long

    fun putLong(key: String, value: Long)

    fun isPermanentlyBlocked(): Boolean

    fun setPermanentlyBlocked(blocked: Boolean)
}
