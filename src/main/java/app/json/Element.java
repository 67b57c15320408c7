package app.json;

/**
 * The base of the JSON values, such as PrimitiveValue.
 */
public abstract class Element {
}
