package ixmenia

import android.animation.Animator
import android.content.Context
import android.animation.AnimatorListenerAdapter as AnimatorEndListener
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable as i_2

inline fun i_2.addAnimationEndListener(crossinline block: (Animator) -> Unit) {
    val listener = object : AnimatorEndListener() {
        override fun onAnimationEnd(animation: Animator) {
            // The listener removes itself first, so the block runs once per registration.
            removeAnimatorListener(this)
            block(animation)
        }
    }
    addAnimatorListener(listener)
}

fun i_2.loadCompositionOnce(context: Context, resId: Int, onLoadListener: () -> Unit) = loadAnimation(context, resId, onLoadListener)

fun i_2.loadAnimation(context: Context, resId: Int, onLoadListener: () -> Unit) {
    // If a composition is already set, the callback fires at once and nothing is loaded.
    if (composition != null) {
        onLoadListener()
    } else {
        val listener = CompositionLoadListener(this, onLoadListener)
        LottieCompositionFactory.fromRawRes(context, resId).addListener(listener)
    }
}
