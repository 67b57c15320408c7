package app.json

import com.google.gson.JsonParseException
import jsonstream.JsonInput
import jsonstream.JsonOutput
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
        assertEquals(one, PrimitiveValue(1.0))
        assertEquals(PrimitiveValue(Double.NaN), PrimitiveValue(Float.NaN))
        assertNotEquals(one, PrimitiveValue("1"))
        assertEquals(PrimitiveValue("x"), PrimitiveValue("x").apply { setValue('x') })
    }

    @Test
    fun readsValuesAsOtherTypes() {
        assertTrue(PrimitiveValue("true").asBoolean)
        assertEquals("true", PrimitiveValue(true).asString)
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
            override fun read(reader: JsonInput): Any = throw SyntaxFailure("delegate read")
            override fun write(writer: JsonOutput, value: Any?) = throw SyntaxFailure("delegate wrote $value")
        }
        val adapter = NullSafeAdapter(delegate)
        var consumed = 0
        var nulls = 0
        val input = object : JsonInput {
            var kind = 9
            override fun peekToken() = kind
            override fun consumeNull() { consumed++ }
        }
        assertNull(adapter.read(input))
        assertEquals(1, consumed)
        adapter.write(object : JsonOutput { override fun writeNull() { nulls++ } }, null)
        assertEquals(1, nulls)
        input.kind = 6
        val failure = runCatching { adapter.read(input) }.exceptionOrNull()
        assertTrue(failure is JsonParseException)
        assertEquals(1, consumed)
    }
}
