package com.tormebex.config.gson.adapters

import app.json2.EnumJsonAdapter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class KnownEnumTypeAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        var rawType: Class<*> = type.rawType

        // Enum itself is excluded; only concrete enum types or their constant bodies get an
        // adapter, and every other type yields null.
        return if (Enum::class.java.isAssignableFrom(rawType) && rawType != Enum::class.java) {
            // Enum constants with a body are subclasses of their enum; use the declaring enum class
            if (!rawType.isEnum) rawType = rawType.superclass!!
            EnumJsonAdapter(rawType) as TypeAdapter<T>
        } else {
            null
        }
    }
}
