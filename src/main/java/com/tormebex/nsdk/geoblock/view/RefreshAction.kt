package com.tormebex.nsdk.geoblock.view

class RefreshAction(val state: GeoBlockFragment.GeoBlockViewImpl) : () -> Unit {

    override fun invoke() {
        // Only calls startPrimaryAnimation, the same as ReloadAction, so both trigger the same behaviour.
        state.startPrimaryAnimation()
    }
}
