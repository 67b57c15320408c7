/*
 * Adds a non-null Allocator accessor to the clear operation inherited from Clearable.
 */
package app.cache;

import org.jetbrains.annotations.NotNull;

import app.result.Allocator;

public interface Pool<T> extends Clearable<T> {
    @NotNull
    Allocator<T> getAllocator();
}
