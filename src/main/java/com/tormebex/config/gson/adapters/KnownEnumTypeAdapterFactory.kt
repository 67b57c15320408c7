package com.tormebex.config.gson.adapters

import app.json2.EnumJsonAdapter
import com.google.gson.Gson as j_2
import com.google.gson.TypeAdapter as y_2
import com.google.gson.TypeAdapterFactory as z_2
import com.google.gson.reflect.TypeToken as a_2

class KnownEnumTypeAdapterFactory : z_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: j_2, type: a_2<T>): y_2<T>? {
        var rawType = type.rawType as Class<*>

        // Enum itself is excluded; only concrete enum types or their constant bodies get an
        // adapter, and every other type yields null.
        return if (Enum::class.java.isAssignableFrom(rawType) && rawType != Enum::class.java) {
            // Enum constants with a body are subclasses of their enum; use the declaring enum class
            if (!rawType.isEnum) rawType = rawType.superclass!!
            EnumJsonAdapter(rawType) as y_2<T>
        } else {
            null
        }
    }
}
