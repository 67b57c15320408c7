package app.storage

import android.content.Context
import app.cache.Pool
import app.result.Allocator
import app.serialization.StreamDeserializer

/**
 * Pool that stores object of type [T] in a file. Released when pool is cleared.
 */
class FileRepository<T>(
  private val context: Context,
  private val repoProcessor: StreamDeserializer<T>
) : Pool<T> {

  /**
   * Fixed name, so every instance reads and deletes the same file in app-private storage.
   */
  private val filename = "config.json"

  override fun getAllocator(): Allocator<T> = try {
      context.openFileInput(filename).use {
        Allocator.Success(repoProcessor.deserialize(it))
      }
    } catch (e: Throwable) {
      Allocator.Failure(e)
    }

  override fun clear() {
    context.deleteFile(filename)
  }
}
