/*
 * Declares a no-argument serialize method that produces an Element.
 */
package app.json;

public interface ElementSerializer<T> {
    Element serialize();
}
