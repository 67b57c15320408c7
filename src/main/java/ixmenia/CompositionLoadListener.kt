/*
 * Receives a composition loaded by loadCompositionOnce, puts it on the drawable, and then signals
 * that loading is done.
 */
package ixmenia

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener

class CompositionLoadListener(val drawable: LottieDrawable, val onLoadListener: () -> Unit) : LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition) {
        // The composition is set before the callback, so the callback sees the drawable already
        // loaded.
        drawable.setComposition(composition)
        onLoadListener()
    }
}
