/*
 * Memory pool whose allocation always fails and whose clear does nothing.
 */
package app.cache

import app.result.Allocator

class MemoryRepository<T> : BoundedPool<T> {

  override fun getAllocator(): Allocator<T> = try {
      val value: T? = null
      // Always throws, so the catch returns a Failure.
      val notNullValue = value!!
      Allocator.Success<T>(notNullValue)
    } catch (e: Throwable) {
      Allocator.Failure(e)
    }

  override fun clear() { }
}
