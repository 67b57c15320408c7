/*
 * Checks three okio internals that the file-level suppression lets Kotlin call: reading a line up
 * to a known newline index, matching a buffer's start against options, and finding the snapshot
 * segment that holds an offset.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.alrilin

import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.Options
import okio.SegmentedByteString
import org.junit.Assert.assertEquals
import org.junit.Test

class BufferUtilsTest {
    @Test
    fun readsLinesDroppingTheirEnding() {
        val buffer = Buffer().writeUtf8("one\r\ntwo\nrest")
        // The newline sits at index 4, after "one\r", and the line that comes back drops both the
        // carriage return and the newline.
        assertEquals("one", buffer.readUtf8Line(buffer.indexOf('\n'.code.toByte())))
        assertEquals("two", buffer.readUtf8Line(buffer.indexOf('\n'.code.toByte())))
        assertEquals("rest", buffer.readUtf8())
    }

    @Test
    fun selectsThePrefixingOption() {
        val options = Options.of("abc".encodeUtf8(), "abd".encodeUtf8())
        // "abdx" begins with option 1, "abd", and the trailing x does not stop the match.
        assertEquals(1, Buffer().writeUtf8("abdx").selectPrefix(options, false))
        assertEquals(-1, Buffer().writeUtf8("xyz").selectPrefix(options, true))
        assertEquals(-1, Buffer().writeUtf8("ab").selectPrefix(options, false))
        // Data ran out before a match was settled.
        assertEquals(-2, Buffer().writeUtf8("ab").selectPrefix(options, true))
        assertEquals(-2, Buffer().selectPrefix(options, true))
    }

    @Test
    fun findsTheSegmentOfAnOffset() {
        val bytes = Buffer().write(ByteArray(8192)).write(ByteArray(100)).snapshot() as SegmentedByteString
        assertEquals(0, bytes.segment(0))
        assertEquals(0, bytes.segment(8191))
        // The first write fills one 8192-byte segment, so offset 8192 is the first byte of the
        // second segment.
        assertEquals(1, bytes.segment(8192))
    }
}
