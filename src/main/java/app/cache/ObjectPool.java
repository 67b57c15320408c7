/*
 * Adds a no-argument get that returns T to the clear operation of Clearable.
 */
package app.cache;

public interface ObjectPool<T> extends Clearable<T> {
    T get();
}
