/*
 * Extensions for a LottieDrawable. One adds an animation-end listener that fires once. The other
 * makes sure the drawable has a composition before it runs a callback.
 */
package ixmenia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

inline fun LottieDrawable.addAnimationEndListener(crossinline block: (Animator) -> Unit) {
    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The listener removes itself before running the block, so the block runs for only the
            // first animation end after it is added.
            removeAnimatorListener(this)
            block(animation)
        }
    }
    addAnimatorListener(listener)
}

fun LottieDrawable.loadCompositionOnce(context: Context, resId: Int, onLoadListener: () -> Unit) {
    // If a composition is already set, the callback fires at once and nothing is loaded.
    if (composition != null) {
        onLoadListener()
    } else {
        val listener = CompositionLoadListener(this, onLoadListener)
        // When loading finishes, CompositionLoadListener sets the composition on this drawable and
        // then calls onLoadListener.
        LottieCompositionFactory.fromRawRes(context, resId).addListener(listener)
    }
}
