/*
 * A thin Gson wrapper; malformed text makes Gson throw JsonSyntaxException.
 */
package json

import com.google.gson.Gson

/** Reads JSON text into objects. */
class JsonSerializer(private val gson: Gson = Gson()) {
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
