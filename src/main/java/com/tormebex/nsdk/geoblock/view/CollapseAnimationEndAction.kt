package com.tormebex.nsdk.geoblock.view

import android.animation.Animator
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieDrawable as i_2

/**
 * End listener that moves the sequence on to the 111–239 range once the current run ends.
 */
class CollapseAnimationEndAction(private val animator: i_2) : (Animator) -> Unit {

    override fun invoke(animation: Animator) {
        animator.setMinAndMaxFrame(111, 239)
        animator.setRepeatCount(ValueAnimator.INFINITE)
        animator.playAnimation()
    }
}
