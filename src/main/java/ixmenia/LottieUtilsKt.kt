package ixmenia

import android.provider.Settings
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

fun LottieAnimationView.resetAnimation(drawable: LottieDrawable) {
    // The view's own drawable loses its listeners and stops, with its queued tasks dropped.
    removeAllAnimatorListeners()
    cancelAnimation()
    
    // Playback speed compensates for the system animator duration scale
    val durationScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
    // A scale of 0.5 gives speed 2; a scale of 0 gives 0 instead of dividing by zero.
    val speed = if (durationScale != 0.0f) 1 / durationScale else 0.0f
    
    drawable.speed = speed
    setImageDrawable(drawable)
}
