package app.json;

import com.google.gson.JsonParseException;

/**
 * All constructors only forward the message and cause to JsonParseException.
 */
public final class SyntaxFailure extends JsonParseException {
    public SyntaxFailure(String message) {
        super(message);
    }

    public SyntaxFailure(String message, Throwable cause) {
        super(message, cause);
    }

    public SyntaxFailure(Throwable cause) {
        super(cause);
    }
}
