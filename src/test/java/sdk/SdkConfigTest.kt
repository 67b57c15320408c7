/*
 * SdkConfig.isValid needs both a non-empty token and a non-empty environment, so an empty string
 * in either makes it invalid.
 */
package sdk

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkConfigTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun configNeedsTokenAndEnvironment() {
        assertTrue(SdkConfig(context, "token", "production").isValid())
        assertFalse(SdkConfig(context, "", "production").isValid())
        assertFalse(SdkConfig(context, "token", "").isValid())
    }
}
