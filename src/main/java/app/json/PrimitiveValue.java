/*
 * Represents a JSON scalar holding a Boolean, Number or String, with a Character stored as a
 * String. Accessors convert between these forms on request, and string values become numbers
 * lazily through LazyNumber. equals and hashCode compare numbers by value rather than by class:
 * integral types compare as longs and other numbers as doubles, while hashCode reduces whole
 * doubles to longs so the two stay consistent.
 */
package app.json;

import app.provider.LazyNumber;

import java.math.BigInteger;

import preconditions.Checks;

public final class PrimitiveValue extends Element {

    /**
     * Checked by setValue with isAssignableFrom against the runtime class of a candidate value.
     */
    public static final Class<?>[] PRIMITIVE_TYPES = {
            int.class, long.class, short.class, float.class,
            double.class, byte.class, boolean.class, char.class,
            Integer.class, Long.class, Short.class, Float.class,
            Double.class, Byte.class, Boolean.class, Character.class
    };
    /**
     * After setValue this holds a Boolean, a Number or a String; a Character is kept as a
     * one-character String.
     */
    public Object value;

    public PrimitiveValue(Boolean value) {
        setValue(value);
    }

    public PrimitiveValue(Number value) {
        setValue(value);
    }

    public PrimitiveValue(String value) {
        setValue(value);
    }

    /**
     * True only for BigInteger, Long, Integer, Short and Byte; a Double, a LazyNumber or a numeric
     * String counts as non-integral.
     */
    public static boolean isIntegral(PrimitiveValue primitiveValue) {
        if (primitiveValue.value instanceof Number) {
            Number num = (Number) primitiveValue.value;
            return num instanceof BigInteger || num instanceof Long
                    || num instanceof Integer || num instanceof Short
                    || num instanceof Byte;
        }
        return false;
    }

    /**
     * A non-Boolean is converted through its string form, so only a case-insensitive "true" yields
     * true; for example, the Number 1 gives false.
     */
    public boolean getAsBoolean() {
        return value instanceof Boolean
                ? (Boolean) value
                : Boolean.parseBoolean(getAsString());
    }

    /**
     * A String is wrapped in a LazyNumber instead of being parsed here; a Boolean value fails the
     * Number cast with ClassCastException.
     */
    public Number getAsNumber() {
        if (value instanceof String) {
            return new LazyNumber((String) value);
        }
        return (Number) value;
    }

    /**
     * Numbers go through getAsNumber, so a String-backed value is never reached here; for example,
     * Integer 5 gives "5".
     */
    public String getAsString() {
        if (value instanceof Number) {
            return getAsNumber().toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        }
        return (String) value;
    }

    @Override
    public int hashCode() {
        // A null value hashes to the fixed 31 and equals only another null-valued instance.
        if (value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            // The long is folded as in Long.hashCode, so Integer 7 and Long 7 both hash to 7,
            // matching equals.
            final long value = getAsNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        if (value instanceof Number) {
            // A whole floating value hashes as its long, as equals compares it with integral ones.
            final double number = getAsNumber().doubleValue();
            // For 2.0 the long 2 is used, giving hash 2 like Integer 2; for 2.5 the IEEE bit
            // pattern is folded instead.
            final long value = number == (long) number ? (long) number : Double.doubleToLongBits(number);
            return (int) (value ^ (value >>> 32));
        }
        // Strings and Booleans fall back to their own hashCode.
        return value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrimitiveValue other = (PrimitiveValue) obj;
        if (value == null) {
            return other.value == null;
        }
        // Integral pairs compare as longs, so Byte 3 equals Long 3; a BigInteger outside the long
        // range keeps only its low 64 bits through longValue.
        if (isIntegral(this) && isIntegral(other)) {
            return getAsNumber().longValue() == other.getAsNumber().longValue();
        }
        // Mixed or floating numbers compare as doubles, so Integer 2 equals Double 2.0.
        if (value instanceof Number && other.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            // two NaN values are treated as equal
            double b = other.getAsNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        // A String never equals a Number here, even "2" against 2, because equals across those
        // types returns false.
        return value.equals(other.value);
    }

    /**
     * Any value other than a Number, a String or a Character must match a PRIMITIVE_TYPES class,
     * which lets Boolean through; a null reaches getClass and throws NullPointerException before
     * the check.
     */
    public void setValue(Object value) {
        if (value instanceof Character) {
            char c = (Character) value;
            this.value = String.valueOf(c);
        } else {
            boolean isPrimitiveOrString = (value instanceof Number)
                    || (value instanceof String);
            if (!isPrimitiveOrString) {
                Class<?> classOfPrimitive = value.getClass();
                for (Class<?> standardPrimitive : PRIMITIVE_TYPES) {
                    if (standardPrimitive.isAssignableFrom(classOfPrimitive)) {
                        isPrimitiveOrString = true;
                        break;
                    }
                }
            }
            Checks.checkArgument(isPrimitiveOrString);
            this.value = value;
        }
    }

}
