/*
 * Failure is an Allocator<Nothing>, so covariance lets it stand in for any Allocator<T>.
 */
package app.result

/** The outcome of taking a value from a pool: Success with the value, or Failure with the error. */
sealed class Allocator<out T> {
    class Success<out T>(val value: T) : Allocator<T>()
    class Failure(val error: Throwable) : Allocator<Nothing>()

    val isSuccess: Boolean
        get() = this is Success
}
