package ixmenia

import android.provider.Settings
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

fun LottieAnimationView.resetAnimation(drawable: LottieDrawable) {
    // The view's own drawable loses its listeners and stops, with its queued tasks dropped.
    removeAllAnimatorListeners()
    cancelAnimation()
    
    // Playback speed compensates for the system animator duration scale
    val animationSpeed = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
    // A scale of 0.5 gives speed 2; a scale of 0 gives 0 instead of dividing by zero.
    val scale = if (animationSpeed != 0.0f) 1 / animationSpeed else 0.0f
    
    drawable.speed = scale
    setImageDrawable(drawable)
}
