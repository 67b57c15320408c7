/*
 * Checks that EnumJsonAdapter reads a constant by its SerializedName value, by any alternate, or
 * by its plain name when unannotated. It writes the value, or the plain name when there is no
 * annotation.
 */
package app.json2

import com.google.gson.annotations.SerializedName
import org.junit.Assert.assertEquals
import org.junit.Test

class EnumJsonAdapterTest {
    enum class Kind {
        @SerializedName(value = "first", alternate = ["one", "1"]) FIRST,
        PLAIN
    }

    private val adapter = EnumJsonAdapter(Kind::class.java)

    @Test
    fun readsNamesAndAlternatesAndWritesTheName() {
        assertEquals(Kind.FIRST, adapter.fromJson("\"first\""))
        assertEquals(Kind.FIRST, adapter.fromJson("\"one\""))
        // The alternate "1" is matched as text, not as an ordinal, since ordinal 1 would be PLAIN.
        assertEquals(Kind.FIRST, adapter.fromJson("\"1\""))
        assertEquals(Kind.PLAIN, adapter.fromJson("\"PLAIN\""))
        assertEquals("\"first\"", adapter.toJson(Kind.FIRST))
        assertEquals("\"PLAIN\"", adapter.toJson(Kind.PLAIN))
    }
}
