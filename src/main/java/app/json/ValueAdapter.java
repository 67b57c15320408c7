/*
 * Defines the two abstract streaming operations that concrete adapters implement: writing a value
 * to a JsonWriter and reading one back from a JsonReader.
 */
package app.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class ValueAdapter <T> {
  public abstract void write(JsonWriter writer, T value) throws IOException;

  public abstract T read(JsonReader reader) throws IOException;
}
