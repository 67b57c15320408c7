/*
 * Resets the animation view to the disallowed sequence and plays frames 250 to 390 once, with
 * repeat count 0; ExpandAnimationEndAction is passed to addAnimationEndListener first, and its
 * loop starts at frame 390, where this run stops.
 */
package com.tormebex.nsdk.geoblock.view

import ixmenia.addAnimationEndListener
import ixmenia.resetAnimation

class ShowGeoBlockAnimationAction(val geoBlockView: GeoBlockFragment.GeoBlockViewImpl) : () -> Unit {

    override fun invoke() {
        with(geoBlockView) {
            fragment.animationView.resetAnimation(disallowedSequence)
            disallowedSequence.addAnimationEndListener(ExpandAnimationEndAction(disallowedSequence))
            disallowedSequence.setMinAndMaxFrame(250, 390)
            disallowedSequence.setRepeatCount(0)
            disallowedSequence.playAnimation()
        }
    }
}
