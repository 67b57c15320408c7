/*
 * Pins how UriDefinition fills in a missing host and path. Most schemes get empty strings. A tel
 * host and a mailto path stay null. A relative path gains a leading slash when a host is given.
 */
package app.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UriDefinitionTest {
    private fun def(scheme: String? = null, host: String? = null, path: String? = null) =
        UriDefinition(UriDefinition.Builder().also { it.scheme = scheme; it.host = host; it.path = path })

    @Test
    fun hostAndPathDefaults() {
        assertEquals("", def(scheme = "https").host)
        assertEquals("", def(scheme = "https").path)
        assertNull(def(scheme = "tel").host)
        assertNull(def(scheme = "mailto").path)
        // Scheme comparison is case-sensitive: "TEL" gets the empty host.
        assertEquals("", def(scheme = "TEL").host)
        assertEquals("/a", def(host = "h.example", path = "a").path)
        assertEquals("/a", def(scheme = "https", path = "/a").path)
        assertEquals("a", def(path = "a").path)
    }
}
