package app.json;

import java.io.IOException;

import jsonstream.JsonInput;
import jsonstream.JsonOutput;

/**
 * Converts values of T to and from the token stream. Both directions may throw IOException.
 */
public abstract class ValueAdapter <T> {
  public abstract void write(JsonOutput writer, T value) throws IOException;

  public abstract T read(JsonInput reader) throws IOException;
}
