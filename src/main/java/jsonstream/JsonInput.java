package jsonstream;

import java.io.IOException;

/**
 * A stream of JSON tokens read one at a time.
 */
public interface JsonInput {
    /** The kind of the next token, without consuming it; 9 is a JSON null. */
    int peekToken() throws IOException;

    /** Consumes the next token, which must be a JSON null. */
    void consumeNull() throws IOException;
}
