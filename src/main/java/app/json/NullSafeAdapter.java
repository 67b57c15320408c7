/*
 * Wraps another ValueAdapter so JSON null never reaches it: reading turns a null token into Java
 * null, and writing turns a null value into a JSON null. Every non-null case is passed to the
 * delegate unchanged.
 */
package app.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NullSafeAdapter extends ValueAdapter<Object> {
    public final ValueAdapter delegate;

    public NullSafeAdapter(ValueAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed, otherwise the reader stays on it and the next read
            // fails.
            reader.nextNull();
            return null;
        }
        return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            delegate.write(writer, value);
        }
    }
}
