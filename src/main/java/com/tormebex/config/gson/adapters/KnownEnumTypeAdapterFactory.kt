package com.tormebex.config.gson.adapters

import app.json2.EnumJsonAdapter
import app.json.j_2
import app.json.y_2
import app.json.z_2
import k5.a_2

class KnownEnumTypeAdapterFactory : z_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T> a(gson: j_2, type: a_2<T>): y_2<T>? {
        var rawType = type.a as Class<*>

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
