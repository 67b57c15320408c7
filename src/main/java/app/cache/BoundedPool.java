/*
 * Marks a pool type that adds no members beyond those of Pool.
 */
package app.cache;

public interface BoundedPool<T> extends Pool<T> {
}
