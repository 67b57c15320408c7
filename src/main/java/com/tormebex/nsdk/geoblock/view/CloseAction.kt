package com.tormebex.nsdk.geoblock.view

class CloseAction(val state: GeoBlockFragment.GeoBlockViewImpl) : () -> Unit {

    override fun invoke() {
        // Nothing is closed here; this only calls startPrimaryAnimation on the shared view state.
        state.startPrimaryAnimation()
    }
}
