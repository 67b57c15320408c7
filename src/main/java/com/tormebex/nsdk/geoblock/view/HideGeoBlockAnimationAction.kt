/*
 * Resets the fragment's animation view to the spinner sequence through resetAnimation, then plays
 * that sequence on an infinite loop; no frame range is set here.
 */
package com.tormebex.nsdk.geoblock.view

import android.animation.ValueAnimator
import ixmenia.resetAnimation

class HideGeoBlockAnimationAction(val geoBlockView: GeoBlockFragment.GeoBlockViewImpl) : () -> Unit {

    override fun invoke() {
        with(geoBlockView) {
            fragment.animationView.resetAnimation(spinnerSequence)
            spinnerSequence.setRepeatCount(ValueAnimator.INFINITE)
            spinnerSequence.playAnimation()
        }
    }
}
