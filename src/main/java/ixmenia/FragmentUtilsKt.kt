/*
 * Runs a block on the UI thread of the fragment's activity, or skips it if there is no activity.
 */
package ixmenia

import androidx.fragment.app.Fragment

fun Fragment.runOnUiThread(block: () -> Unit) {
    activity?.runOnUiThread(BlockRunnable(block))
}
