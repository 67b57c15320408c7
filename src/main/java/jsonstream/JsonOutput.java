package jsonstream;

import java.io.IOException;

/**
 * A stream JSON values are written to.
 */
public interface JsonOutput {
    void writeNull() throws IOException;
}
