package app.permissions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes a LiveData within this lifecycle owner, skipping null values.
 *
 * @param liveData The [LiveData] to observe.
 * @param onAction Callback invoked with each non-null emitted value.
 */
fun <T : Any> LifecycleOwner.observeAction(
    liveData: LiveData<T>,
    onAction: (T) -> Unit
) {
    // Observing as T? lets null emissions reach the adapter, which drops them so onAction only
    // gets non-null values.
    liveData.observe(this, ObserverAdapter<T?> { if (it != null) onAction(it) })
}
