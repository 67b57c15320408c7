/*
 * Reads an input stream into AppConfig whatever T is, reporting and rethrowing deserialization
 * failures.
 */
package app.serialization

import app.config.AppConfig
import app.deserialization.DeserializationException
import app.error.ErrorReporter
import app.json.Mapper
import java.io.InputStream

/**
 * Converter used to deserialize data between [Pool] and its storage medium.
 */
class StreamDeserializer<T>(private val mapper: Mapper, private val errorReporter: ErrorReporter) {

  @Suppress("UNCHECKED_CAST")
  private val type = AppConfig::class.java as Class<T>

  fun deserialize(input: Any): T {
    try {
      // A non-InputStream input fails the cast with ClassCastException, which is neither reported
      // nor caught here.
      return mapper.read(input as InputStream, type)
    } catch (e: DeserializationException) {
      // Reported before rethrowing, so callers still receive the exception.
      errorReporter.report(SerializationLog.TAG, "Could not deserialize stored " + type.getSimpleName(), e)
      throw e
    }
  }

}
