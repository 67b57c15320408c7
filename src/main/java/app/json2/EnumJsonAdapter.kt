/*
 * Gson TypeAdapter that turns enum constants into JSON strings and back. The constructor builds
 * two lookup tables once from the enum class by reflection. read looks the incoming string up in
 * one table, and write looks the value up in the other. Alternate names only decode and are never
 * written.
 */
package app.json2

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Adapter for enums that uses each constant's name, or the names given by its [SerializedName]
 * annotation.
 */
class EnumJsonAdapter<T>(
    classOfT: Class<T>
) : TypeAdapter<T>() {

    private val nameToValue: MutableMap<String, T> = HashMap()
    private val valueToName: MutableMap<T, String> = HashMap()

    init {
        try {
            // This is null when classOfT is not an enum, which leaves both tables empty so every
            // read throws.
            val enumConstants = classOfT.enumConstants
            if (enumConstants != null) {
                for (value: T in enumConstants) {
                    val name = (value as Enum<*>).name
                    val annotation: SerializedName? = classOfT.getField(name).getAnnotation(SerializedName::class.java)
                    val valueName: String
                    if (annotation != null) {
                        valueName = annotation.value
                        for (alternate: String in annotation.alternate) {
                            nameToValue[alternate] = value
                        }
                    } else {
                        valueName = name
                    }
                    nameToValue[valueName] = value
                    valueToName[value] = valueName
                }
            }
        } catch (e: NoSuchFieldException) {
            throw AssertionError(e)
        }
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): T {
        val value = jsonReader.nextString()
        // An unknown name throws JsonParseException instead of returning null.
        return nameToValue[value] ?: throw JsonParseException("No match for $value")
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: T?) {
        // A null or unmapped value gives a null lookup, which JsonWriter writes as JSON null.
        out.value(valueToName[value])
    }
}
