/*
 * checkArgument throws an IllegalArgumentException with no message when condition is false.
 */
package preconditions;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
