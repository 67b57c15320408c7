package com.tormebex.nsdk.geoblock.view

import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric

/** Example host of the geo-block fragment: adds it to an activity and does no more. */
object GeoBlockExampleHost {
    fun start(): GeoBlockFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return GeoBlockFragment().also {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }
    }
}
