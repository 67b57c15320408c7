/*
 * Checks PrimitiveValue's cross-type equality and conversions, and NullSafeAdapter's own handling
 * of JSON null. Numbers compare by value whatever their Java type, and strings never equal
 * numbers. A non-null read or write goes to the delegate, and a delegate failure comes back as a
 * JsonParseException.
 */
package app.json

import com.google.gson.JsonParseException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.StringReader
import java.io.StringWriter
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PrimitiveValueTest {
    @Test
    fun comparesAcrossNumberTypes() {
        val one = PrimitiveValue(1)
        assertEquals(one, PrimitiveValue(1L))
        assertEquals(one, PrimitiveValue(BigInteger.ONE))
        assertEquals(one.hashCode(), PrimitiveValue(1L).hashCode())
        // Integer 1 equals double 1.0, and NaN from a double equals NaN from a float.
        assertEquals(one, PrimitiveValue(1.0))
        assertEquals(PrimitiveValue(Double.NaN), PrimitiveValue(Float.NaN))
        assertNotEquals(one, PrimitiveValue("1"))
        // A char set as the value compares equal to the one-character string.
        assertEquals(PrimitiveValue("x"), PrimitiveValue("x").apply { setValue('x') })
    }

    @Test
    fun readsValuesAsOtherTypes() {
        assertTrue(PrimitiveValue("true").asBoolean)
        assertEquals("true", PrimitiveValue(true).asString)
        // Numeric strings convert on request: "12" gives 12 and "2.5" gives 2.5.
        assertEquals(12, PrimitiveValue("12").asNumber.toInt())
        assertEquals(2.5, PrimitiveValue("2.5").asNumber.toDouble(), 0.0)
        assertEquals("7", PrimitiveValue(7L).asString)
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesANonPrimitive() {
        PrimitiveValue("x").setValue(Any())
    }

    @Test
    fun nullSafeAdapterHandlesNullItself() {
        val delegate = object : ValueAdapter<Any?>() {
            override fun read(reader: JsonReader): Any = throw SyntaxFailure("delegate read")
            override fun write(writer: JsonWriter, value: Any?) = throw SyntaxFailure("delegate wrote $value")
        }
        val adapter = NullSafeAdapter(delegate)
        // Positioned inside the array, the reader's next token is the null before the 1.
        val input = JsonReader(StringReader("[null, 1]")).apply { beginArray() }
        assertNull(adapter.read(input))
        assertEquals(JsonToken.NUMBER, input.peek())
        val output = StringWriter()
        adapter.write(JsonWriter(output), null)
        assertEquals("null", output.toString())
        // The second read meets the number and so reaches the delegate, which throws; afterwards
        // the number is still unread.
        val failure = runCatching { adapter.read(input) }.exceptionOrNull()
        assertTrue(failure is JsonParseException)
        assertEquals(JsonToken.NUMBER, input.peek())
    }
}
