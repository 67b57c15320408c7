/*
 * Provider whose construct returns a new concurrent sorted map, and which holds the app-wide
 * memory pool and a config repository factory. createRepository puts a file pool, read through a
 * StreamDeserializer, under CachedRepository, which prefers memoryRepository. The result is then
 * wrapped in ValueRepository.
 */
package app.provider

import app.cache.CachedRepository
import app.cache.MemoryRepository
import app.cache.ObjectPool
import app.cache.ValueRepository
import globals.AppHolder
import app.mapping.MapperFactory
import errorreporting.ErrorReportingHolder
import app.serialization.StreamDeserializer
import app.storage.FileRepository
import com.google.android.material.behavior.SwipeDismissBehavior
import java.util.concurrent.ConcurrentSkipListMap

class Services() : Provider {

  // Configures the given swipe-dismiss behavior.
  constructor(behavior: SwipeDismissBehavior<*>) : this() {
    // Distances are fractions of the view width; for a 200px-wide view, fading runs from 20px to
    // 120px of swipe.
    behavior.setStartAlphaSwipeDistance(0.1f)
    behavior.setEndAlphaSwipeDistance(0.6f)
    behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
  }

  override fun construct(): Any {
    return ConcurrentSkipListMap<Any, Any>()
  }

  companion object {

    /**
     * Shared by every CachedRepository, which casts it to its own element type.
     */
    @JvmField
    val memoryRepository: MemoryRepository<Any> = MemoryRepository()

    @JvmStatic
    fun createRepository(): ObjectPool<Any> {
      val slowRepo = FileRepository<Any>(
        AppHolder.context,
        StreamDeserializer(MapperFactory.create(), ErrorReportingHolder.reporter))

      return ValueRepository(CachedRepository(slowRepo))
    }
  }
}
