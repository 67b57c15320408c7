package ixmenia

import d2.d_2
import d2.i_2
import d2.k_2

class CompositionLoadListener(val composition: i_2, val onLoadListener: () -> Unit) : k_2 {
    override fun a(obj: Any) {
        // The result is cast to d_2 before the listener runs; another type throws.
        composition.h(obj as d_2)
        onLoadListener()
    }
}
