/*
 * Runs OKHttpInterceptor in a real OkHttpClient chain whose second interceptor plays the server.
 * That fake server records the request it receives and answers with a chosen status and a small
 * JSON body. The stored token is cleared first, so the recorded request shows what the interceptor
 * adds when no token exists, and the returned response shows how it rewrites a 401.
 */
package hik.common.sight.businesscommon.retrofit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The interceptor every REST client has: no bearer without a stored token, a 401 turned into code 100006. */
@RunWith(RobolectricTestRunner::class)
class OKHttpInterceptorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by the fake server interceptor on each call, so a test can read the request as it left
     * OKHttpInterceptor; it stays null until a call runs.
     */
    private var sent: Request? = null

    /** The interceptor in front of a canned server answer; nothing leaves the machine. */
    private fun call(status: Int): Response = OkHttpClient.Builder()
        .addInterceptor(OKHttpInterceptor())
        .addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("")
                .body("{\"code\":0}".toResponseBody()).build()
        }
        .build().newCall(Request.Builder().url("http://127.0.0.1/sight/api/v1/devices").build()).execute()

    @Test fun withoutTokenNoBearerAndExpiredLoginReadsAsCode100006() {
        SettingConfig.instance.initialize(app)
        SafeStorageUtil.INSTANCE.clearTokenEncrypted(app)
        val response = call(401)
        assertNull(sent!!.header("Authorization"))
        assertEquals(200, response.code)
        assertEquals(100006, com.google.gson.JsonParser.parseString(response.body!!.string()).asJsonObject["code"].asInt)
    }
}
