package app.permissions

import androidx.lifecycle.Observer

/**
 * Lightweight [Observer] adapter that delegates [onChanged] to a lambda.
 *
 * Used by [observeAction] to bridge a LiveData observer with a lambda.
 */
class ObserverAdapter<T>(val onChanged: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        // Explicit invoke calls the lambda property; onChanged(value) would call this method again.
        onChanged.invoke(value)
    }
}
