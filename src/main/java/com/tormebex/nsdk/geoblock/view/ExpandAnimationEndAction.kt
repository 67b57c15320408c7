package com.tormebex.nsdk.geoblock.view

import android.animation.Animator
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieDrawable

class ExpandAnimationEndAction(val animator: LottieDrawable) : (Animator) -> Unit {

    override fun invoke(animation: Animator) {
        // Continues from 390, the end of the range set by ShowGeoBlockAnimationAction.
        animator.setMinAndMaxFrame(390, 530)
        animator.setRepeatCount(ValueAnimator.INFINITE)
        animator.playAnimation()
    }
}
