/*
 * Decodes a stream as UTF-8 and maps it onto the given class with the injected Gson; only
 * JsonParseException is converted.
 */
package app.json

import app.deserialization.DeserializationException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.InputStream
import java.io.InputStreamReader

/** Reads JSON with Gson; JSON that does not parse into the type is a [DeserializationException]. */
class Mapper(private val gson: Gson) {
    fun <T> read(stream: InputStream, type: Class<T>): T {
        try {
            // The reader is not closed here, so the caller still owns the stream and must close
            // it.
            return gson.fromJson(InputStreamReader(stream, Charsets.UTF_8), type)
        } catch (e: JsonParseException) {
            throw DeserializationException(e)
        }
    }
}
