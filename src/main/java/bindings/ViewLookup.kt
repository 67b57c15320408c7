/*
 * Searches each direct child's subtree in index order, so the root's own id is skipped and a root
 * that is not a ViewGroup yields null.
 */
package bindings

import android.view.View
import android.view.ViewGroup

object ViewLookup {
    /** The first descendant of [rootView] (not the root itself) with [id], or null. */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }
}
