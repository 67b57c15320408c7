/*
 * Builds a ProgressButton from an attribute set carrying android:text. Checks that the text lands
 * on the inner text view and that a click on the first child reaches the listener set on the
 * button itself.
 */
package com.tormebex.uicommon.widgets

import android.app.Application
import android.widget.TextView
import com.welverex.play.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the pieces run without the app's start
class ProgressButtonTest {
    @Test
    fun showsItsTextAndHandsClicksToItsFirstChild() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Go").build()
        val button = ProgressButton(RuntimeEnvironment.getApplication(), attrs)
        // The inner view is found by id, so the layout the button inflates must keep that id.
        val text = button.findViewById<TextView>(R.id.progressButton_button)!!
        assertEquals("Go", text.text.toString())
        var clicks = 0
        button.setOnClickListener { clicks++ }
        // The click starts at the child, not at the button, yet counts once.
        button.getChildAt(0).performClick()
        assertEquals(1, clicks)
    }
}
