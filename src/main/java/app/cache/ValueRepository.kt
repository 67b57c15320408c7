/*
 * Object pool that delegates allocation and clearing to another pool and returns the allocated
 * value from get.
 */
package app.cache

import app.result.Allocator

class ValueRepository<T>(private val cachedRepositoryDelegate: Pool<T>) : ObjectPool<T>,
  Pool<T> by cachedRepositoryDelegate {

  private val cachedValue: T? = null

  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    // A failed allocation yields cachedValue, which is always null here.
    return when (val allocation = allocator) {
      is Allocator.Failure -> cachedValue as T
      is Allocator.Success -> allocation.value
    }
  }
}
