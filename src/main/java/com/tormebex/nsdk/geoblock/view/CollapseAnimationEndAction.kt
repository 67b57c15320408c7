/*
 * Once an animation ends, restricts the given Lottie drawable to frames 111 through 239 and
 * replays that range in an endless loop.
 */
package com.tormebex.nsdk.geoblock.view

import android.animation.Animator
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieDrawable

class CollapseAnimationEndAction(private val drawable: LottieDrawable) : (Animator) -> Unit {

    override fun invoke(animation: Animator) {
        drawable.setMinAndMaxFrame(111, 239)
        drawable.setRepeatCount(ValueAnimator.INFINITE)
        drawable.playAnimation()
    }
}
