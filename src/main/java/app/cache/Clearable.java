/*
 * Declares a single no-argument clear operation that the pool interfaces extend.
 */
package app.cache;

public interface Clearable<T> {
    void clear();
}
