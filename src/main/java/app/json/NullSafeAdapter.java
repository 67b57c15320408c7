package app.json;

import java.io.IOException;

import jsonstream.JsonInput;
import jsonstream.JsonOutput;

/**
 * Handles JSON null itself, so the delegate never reads a null token and never writes a null
 * value.
 */
public final class NullSafeAdapter extends ValueAdapter<Object> {
    public final ValueAdapter delegate;

    public NullSafeAdapter(ValueAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object read(JsonInput reader) throws IOException {
        // 9 is the token kind of a JSON null
        if (reader.peekToken() == 9) {
            // The null token must be consumed, or the reader stays positioned on it.
            reader.consumeNull();
            return null;
        }
        return delegate.read(reader);
    }

    @Override
    public void write(JsonOutput writer, Object value) throws IOException {
        if (value == null) {
            writer.writeNull();
        } else {
            delegate.write(writer, value);
        }
    }
}
