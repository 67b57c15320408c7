/*
 * Checks that ReflectionAccessor.INSTANCE opens a private field to reflection.
 */
package app.reflect

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the pieces run without the app's start
class ReflectionAccessorTest {
    private class Holder { private val secret = "s" }

    @Test
    fun modernAccessorOpensAPrivateField() {
        val field = Holder::class.java.getDeclaredField("secret")
        // Without this, Field.get on a private member throws IllegalAccessException, so reading
        // "s" shows that access was granted.
        ReflectionAccessor.INSTANCE.makeAccessible(field)
        assertEquals("s", field.get(Holder()))
    }
}
