/*
 * Covers the certificate pieces. ByteArrayCertificate hashes only a 25-byte prefix but compares
 * all bytes. WeakCachedCertificate rebuilds its bytes once the weak reference is cleared and
 * rejects a prefix of any other length. CertificateInfoCreator reads safe-parcel fields by id and
 * falls back to defaults.
 */
package app.certs

import android.app.Application
import android.os.Parcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Arrays

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the pieces run without the app's start
class GoogleCertificateTest {
    /**
     * Holds bytes 0 to 29, so the 25-byte prefix covers 0 to 24 and the full array runs five bytes
     * further.
     */
    private val raw = ByteArray(30) { it.toByte() }

    @Test
    fun equalsByPrefixHashThenFullBytes() {
        val cert = ByteArrayCertificate(raw)
        assertEquals(Arrays.hashCode(raw.copyOf(25)), cert.hashCode())
        assertEquals(cert, ByteArrayCertificate(raw.copyOf()))
        // Same 25-byte prefix, so the same hash, but other bytes after it.
        val other = ByteArrayCertificate(raw.copyOf().also { it[29] = 9 })
        assertEquals(cert.hashCode(), other.hashCode())
        assertNotEquals(cert, other)
    }

    @Test
    fun weakCacheRebuildsCollectedBytes() {
        var built = 0
        val cert = object : WeakCachedCertificate(raw.copyOf(25)) {
            // Counts builds, so the test can tell a cached array from a rebuilt one.
            override fun computeBytes(): ByteArray { built++; return raw.copyOf() }
        }
        val first = cert.getBytes()
        assertSame(first, cert.getBytes())
        cert.bytesRef.clear() // what the collector does
        assertTrue(first.contentEquals(cert.getBytes()))
        // One build for the first read and one after the clear.
        assertEquals(2, built)
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesAPrefixThatIsNot25Bytes() {
        object : WeakCachedCertificate(ByteArray(24)) {
            override fun computeBytes() = ByteArray(24)
        }
    }

    private fun read(write: (Parcel) -> Unit): CertificateInfo {
        val parcel = Parcel.obtain()
        // Starts an object header and returns its position, which finishObjectHeader later uses to
        // patch in the object's size.
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        write(parcel)
        SafeParcelWriter.finishObjectHeader(parcel, start)
        // Rewinding to 0 lets the creator read from the header just written.
        parcel.setDataPosition(0)
        return CertificateInfoCreator().createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun createsInfoFromASafeParcel() {
        val info = read {
            SafeParcelWriter.writeString(it, 1, "name", false)
            SafeParcelWriter.writeInt(it, 2, 7)
            // The creator does not know field 5 and skips it, while field 3, written after it, is
            // still read, so field order does not matter.
            SafeParcelWriter.writeString(it, 5, "unknown field", false)
            SafeParcelWriter.writeLong(it, 3, 42L)
        }
        assertEquals("name", info.stringValue)
        assertEquals(7, info.intValue)
        assertEquals(42L, info.longValue)
        val missing = read { SafeParcelWriter.writeInt(it, 2, 1) }
        assertNull(missing.stringValue)
        assertEquals(-1L, missing.longValue)
    }
}
