package com.tormebex.nsdk.geoblock.view

class ReloadAction(val state: GeoBlockFragment.GeoBlockViewImpl) : () -> Unit {
    override fun invoke() {
        // Only calls startPrimaryAnimation on the shared view state, the same as Close, Dismiss and
        // Refresh.
        state.startPrimaryAnimation()
    }
}
