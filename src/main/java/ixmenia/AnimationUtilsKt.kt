package ixmenia

import android.animation.Animator
import android.content.Context
import d2.e_2
import d2.i_2
import listeners.AnimatorEndListener

inline fun i_2.addAnimationEndListener(crossinline block: (Animator) -> Unit) {
    val listener = object : AnimatorEndListener() {
        override fun onAnimationEnd(animation: Animator) {
            // The listener removes itself first, so the block runs once per registration.
            f.removeListener(this)
            block(animation)
        }
    }
    f.addListener(listener)
}

fun i_2.loadAnimation(context: Context, resId: Int, onLoadListener: () -> Unit) {
    // If e is already non-null, the callback fires at once and nothing is loaded.
    if (e != null) {
        onLoadListener()
    } else {
        val listener = CompositionLoadListener(this, onLoadListener)
        e_2.d(context, resId).b(listener)
    }
}
