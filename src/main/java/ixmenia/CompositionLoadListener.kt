package ixmenia

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener

class CompositionLoadListener(val composition: LottieDrawable, val onLoadListener: () -> Unit) : LottieListener<LottieComposition> {
    override fun onResult(obj: LottieComposition) {
        composition.setComposition(obj)
        onLoadListener()
    }
}
