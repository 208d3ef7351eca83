/*
 * Checks CameraApi's gate on SfSdk initialization. Calls fail with -99999 while the flag is false,
 * and init against the replacement server leaves it false. With the flag forced true and the
 * server stopped, a call fails with -200.
 */
package app.api

import com.jalvotec.commonsdk.data.CameraInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class SfSdkGateTest {
    /**
     * Private static flag, read and set by reflection; setBoolean gets null as the receiver
     * because the field is static.
     */
    private val initialized = SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }

    @After fun stop() = ServerCalls.stop()

    @Test fun callsFailWithMinus99999WhileTheAppKeyIsRefused() {
        val activity = ServerCalls.start()
        initialized.setBoolean(null, false)
        assertEquals(-99999, ServerCalls.await<List<CameraInfo>> { f, r -> CameraApi.getCameraList(activity, "1", "t", f, r) })

        // The server's licence check refuses every key.
        val init = ServerCalls.await<Unit> { f, r ->
            SfSdk.init(RuntimeEnvironment.getApplication(), "key", "7", { c, m -> f(c, m.orEmpty()) }) { r(Unit) }
        }
        assertEquals(-99999, init)
        // The refused init must not have set the flag.
        assertFalse(SfSdk.isInitialized)

        // Only the test's own call may set the SDK initialized; with no server listening the call fails with -200.
        initialized.setBoolean(null, true)
        ReplacementServer.stop()
        assertEquals(-200, ServerCalls.await<List<CameraInfo>> { f, r -> CameraApi.getCameraList(activity, "1", "t", f, r) })
    }
}
