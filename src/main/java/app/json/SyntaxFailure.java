package app.json;

/**
 * All constructors only forward the message and cause to ParseFailure.
 */
public final class SyntaxFailure extends ParseFailure {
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
