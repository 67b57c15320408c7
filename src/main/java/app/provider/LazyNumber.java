/*
 * Keeps the original text, so no precision is lost until a conversion is asked for; every call
 * parses the text again.
 */
package app.provider;

import java.math.BigDecimal;

/**
 * A number kept as its string and parsed only when a value is asked for.
 */
public final class LazyNumber extends Number {
    private final String value;

    public LazyNumber(String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        // BigDecimal accepts fractional text: "3.7" becomes 3, where Integer.parseInt would throw.
        return new BigDecimal(value).intValue();
    }

    @Override
    public long longValue() {
        return new BigDecimal(value).longValue();
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
