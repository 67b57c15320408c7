/*
 * The fragment is made with the host and kept in a public field, so tests reach its views
 * directly. Results reach the activity first and are handed down only after the activity's own
 * handling.
 */
package com.tormebex.nsdk.geoblock.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** Example host of the geo-block fragment: shows it and passes its permission and activity results on to it. */
class GeoBlockExampleHost : FragmentActivity() {
    val fragment = GeoBlockFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // commitNow makes the fragment's view exist before onCreate returns, so setup() yields a
        // shown fragment.
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Tests call this directly to stand in for the system dialog's answer.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
