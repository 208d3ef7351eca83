package app.api

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.network.api.ServerApi
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.network.RetrofitFactory
import sdk.network.RetrofitProvider

@RunWith(RobolectricTestRunner::class)
class SfSdkGateTest {
    private val requests = ArrayList<Request>()
    private var code = 200
    private var body = ""

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    }

    @Test fun callsFailWithMinus99999WhileTheAppKeyIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        // The app's own client, answered in-process: nothing leaves the machine.
        RetrofitProvider.setFactory {
            RetrofitFactory.create(app) { b -> b.addInterceptor(Interceptor { chain ->
                requests += chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                    .body(body.toResponseBody("application/json".toMediaType())).build()
            }) }
        }
        RetrofitProvider.getApi(null, ServerApi::class.java) // builds the client before SfSdk.init sets its own
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val failures = ArrayList<Int>()
        CameraApi.getCameraList(activity, "1", "t", { c, _ -> failures += c }) { }
        assertEquals(listOf(-99999), failures)
        assertTrue(requests.isEmpty())

        body = """{"statu":"0","errCode":0,"msg":"","content":{"flag":1,"newVersion":"1.2.0"}}"""
        SfSdk.init(app, "key", "7", { c, _ -> failures += c }, null)
        idleUntil { failures.size == 2 }
        assertEquals(-99999, failures[1])
        assertFalse(SfSdk.isInitialized)
        val check = requests.single()
        assertEquals("sdk.vendor.example", check.url.host)
        assertEquals("/sdk/sdkVersion/appKeyCheck", check.url.encodedPath)
        assertEquals(null, check.header("Domain-Name"))

        // The app-key check stays in force: only the test's own call may set the SDK initialized.
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, true)
        code = 500
        CameraApi.getCameraList(activity, "1", "t", { c, _ -> failures += c }) { }
        idleUntil { failures.size == 3 }
        assertEquals(-200, failures[2])
    }
}
