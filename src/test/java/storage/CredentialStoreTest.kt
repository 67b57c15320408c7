/*
 * Checks CredentialStore's encoding round trip: a value written with encodeKey and encodeValue
 * reads back decoded through getString, while neither the plain key nor the plain value appears in
 * the raw preferences. A value encoded from null reads as missing, so getString returns the
 * caller's default.
 */
package storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CredentialStoreTest {

    private val store = CredentialStore(RuntimeEnvironment.getApplication())

    /**
     * Writes the same encoded form that the store reads; commit makes the write synchronous before
     * the next read.
     */
    private fun put(key: String, value: String?) {
        store.preferences.edit().putString(CredentialStore.encodeKey(key), CredentialStore.encodeValue(store, value)).commit()
    }

    @Test
    fun storedValueReadsBackDecodedAndIsKeptEncoded() {
        put("USER_USERNAME", "ann@example.com")
        assertEquals("ann@example.com", store.getString("USER_USERNAME", null))
        val raw = store.preferences.all
        // The raw preferences hold only the encoded key and value.
        assertFalse(raw.containsKey("USER_USERNAME"))
        assertFalse(raw.containsValue("ann@example.com"))
    }

    @Test
    fun valueEncodedFromNullReadsBackAsMissing() {
        put("USER_PASSWORD", "secret")
        // Overwriting with the encoding of null replaces the earlier secret under the same encoded
        // key.
        put("USER_PASSWORD", null)
        assertNull(store.getString("USER_PASSWORD", null))
        assertEquals("fallback", store.getString("USER_PASSWORD", "fallback"))
    }
}
