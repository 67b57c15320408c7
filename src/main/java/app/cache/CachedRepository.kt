/*
 * Serves allocations from the shared in-memory pool when it succeeds, otherwise from the wrapped
 * slow pool.
 */
package app.cache

import app.provider.Services
import app.result.Allocator

class CachedRepository<T>(private val slowRepo: Pool<T>) : Pool<T> {

  @Suppress("UNCHECKED_CAST")
  private val fastRepo = Services.memoryRepository as BoundedPool<T>

  override fun getAllocator(): Allocator<T> {
      val fastAllocator = fastRepo.allocator
      // Any memory-pool failure falls through to the slow pool.
      return if (fastAllocator.isSuccess) fastAllocator else slowRepo.allocator
    }

  override fun clear() {
    fastRepo.clear()
    slowRepo.clear()
  }
}
