package com.tormebex.nsdk.geoblock.view

class DismissAction(val state: GeoBlockFragment.GeoBlockViewImpl) : () -> Unit {

    override fun invoke() {
        // Nothing is dismissed here; this only calls startPrimaryAnimation on the shared view state.
        state.startPrimaryAnimation()
    }
}
