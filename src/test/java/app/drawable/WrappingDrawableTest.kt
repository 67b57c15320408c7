/*
 * Checks that WrappingDrawable forwards bounds, alpha and level to its inner drawable and takes
 * its intrinsic size from it. Also checks that it relays the inner drawable's invalidate and
 * schedule callbacks outward, naming itself as the source.
 */
package app.drawable

import android.app.Application
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the pieces run without the app's start
class WrappingDrawableTest {
    @Test
    fun passesCallsInAndCallbacksOut() {
        val inner = GradientDrawable().apply { setSize(10, 20) }
        val wrapper = WrappingDrawable(inner)
        val seen = mutableListOf<String>()
        wrapper.callback = object : Drawable.Callback {
            // Each callback asserts that the wrapper, not the inner drawable, is named as the
            // caller.
            override fun invalidateDrawable(who: Drawable) { assertSame(wrapper, who); seen += "invalidate" }
            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) { assertSame(wrapper, who); seen += "schedule" }
            override fun unscheduleDrawable(who: Drawable, what: Runnable) { assertSame(wrapper, who); seen += "unschedule" }
        }
        wrapper.setBounds(1, 2, 3, 4)
        wrapper.alpha = 100
        wrapper.level = 5
        assertEquals(Rect(1, 2, 3, 4), inner.bounds)
        assertEquals(100, inner.alpha)
        assertEquals(5, inner.level)
        // The size of 10 by 20 comes from setSize on the inner drawable.
        assertEquals(10, wrapper.intrinsicWidth)
        assertEquals(20, wrapper.intrinsicHeight)
        // Clears whatever the setters above triggered, so only the three calls below are counted.
        seen.clear()
        inner.invalidateSelf()
        inner.scheduleSelf({}, 1L)
        inner.unscheduleSelf {}
        assertEquals(listOf("invalidate", "schedule", "unschedule"), seen)
    }
}
