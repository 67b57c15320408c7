/*
 * Keys and values pass through Base64 with NO_WRAP, so no line breaks enter the stored text.
 * Writers such as AndroidInterface encode with encodeKey and encodeValue and put into preferences
 * themselves.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

/**
 * Credentials kept in SharedPreferences with keys and values Base64-encoded; read back decoded.
 */
class CredentialStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Looks up the encoded key and decodes the value; a missing key gives default.
     */
    fun getString(key: String, default: String?): String? =
        preferences.getString(encodeKey(key), null)?.let { decode(it) } ?: default

    companion object {
        private const val PREFERENCES_NAME = "credentials"

        @JvmStatic
        fun encodeKey(key: String): String = encode(key)

        // A null value stays null, so putString removes the key and it reads back as missing.
        @JvmStatic
        fun encodeValue(store: CredentialStore, value: String?): String? = value?.let { encode(it) }

        private fun encode(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

        private fun decode(text: String): String = String(Base64.decode(text, Base64.NO_WRAP))
    }
}
