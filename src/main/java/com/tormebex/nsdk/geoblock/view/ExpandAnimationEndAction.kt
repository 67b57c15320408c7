/*
 * Animation-end callback registered by ShowGeoBlockAnimationAction; it confines the Lottie
 * drawable to frames 390 through 530 and loops that range without end.
 */
package com.tormebex.nsdk.geoblock.view

import android.animation.Animator
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieDrawable

class ExpandAnimationEndAction(val drawable: LottieDrawable) : (Animator) -> Unit {

    override fun invoke(animation: Animator) {
        drawable.setMinAndMaxFrame(390, 530)
        drawable.setRepeatCount(ValueAnimator.INFINITE)
        drawable.playAnimation()
    }
}
