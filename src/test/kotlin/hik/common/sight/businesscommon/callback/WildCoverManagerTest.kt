/*
 * Checks WildCoverManager against the ServerCalls server. Calls fail while the SDK is not
 * initialized; once it is initialized, a login is kept and sent with later calls until logout. The
 * SDK's private isInitialized flag is switched by reflection, and stop resets it together with a
 * logout, so neither the singleton manager nor the SDK carries state into the next test.
 * ServerCalls.await turns a failure/success callback pair into one returned value, which is an Int
 * code on failure.
 */
package hik.common.sight.businesscommon.callback

import app.api.SfSdk
import app.api.ServerCalls
import app.crypto.RsaCipher
import app.network.ServerSetting
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalvotec.commonsdk.data.CameraInfo
import com.jalvotec.commonsdk.data.LoginInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** WildCoverManager against the replacement server: the app-key gate, then a login kept for later calls. */
@RunWith(RobolectricTestRunner::class)
class WildCoverManagerTest {
    /**
     * The field is static, so setBoolean(null, ...) writes it without an instance.
     */
    private val initialized = SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }
    private val manager = WildCoverManager.instance

    @After fun stop() {
        manager.logout()
        initialized.setBoolean(null, false)
        ServerCalls.stop()
    }

    /** The one-time access code the account server hands a signed-in user (what LoginAndRegistViewModel fetches). */
    private fun accessCode(): String {
        // Account JSON with the password RSA-encrypted using the default key, used both to
        // register and to log in.
        val account = Gson().toJson(mapOf("account" to "kim@example.org", "password" to RsaCipher.encryptWithDefaultKey("pw-1")))
        ServerCalls.post("sight/api/v1/user/end-user/registration", account.toByteArray())
        // Logging in returns the access token that the generate-sy-code request needs as its
        // bearer token.
        val token = Gson().fromJson(ServerCalls.post("sight/api/v1/users/log-in", account.toByteArray()), JsonObject::class.java)
        val request = Request.Builder().url(ServerSetting.url + "sight/api/v1/users/generate-sy-code")
            .header("Authorization", "Bearer " + token["accessToken"].asString).post("{}".toRequestBody("application/json".toMediaType())).build()
        // use closes the response after the body is read; the syCode field is the access code.
        return OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body!!.string(), JsonObject::class.java)["syCode"].asString }
    }

    @Test fun callsWaitForTheAppKeyAndThenCarryTheLogin() {
        val activity = ServerCalls.start()
        // Starts from an uninitialized SDK.
        initialized.setBoolean(null, false)
        WildCoverManager.accessCode = accessCode()
        // Before any login the list call fails with -99999.
        assertEquals(-99999, ServerCalls.await<List<CameraInfo>> { f, r -> manager.getCameraList(activity, f, r) })
        // The login retries through the SDK's init, whose app-key check the server refuses.
        assertEquals(-99999, ServerCalls.await<LoginInfo> { f, r -> manager.loginWithAutoRetry(activity, f, r) })
        // After the refused init, neither the SDK flag nor the manager's initializing flag stays
        // set.
        assertFalse(SfSdk.isInitialized || manager.isInitializing)

        // Only the test's own call sets the SDK initialized; the login's uid and token then go with each call.
        initialized.setBoolean(null, true)
        // With the flag set, the login succeeds and is cast to LoginInfo.
        val login = ServerCalls.await<LoginInfo> { f, r -> manager.loginWithAutoRetry(activity, f, r) } as LoginInfo
        // The manager keeps the uid from that login.
        assertEquals(login.uid, manager.getUid())
        assertEquals(20023, ServerCalls.await<List<CameraInfo>> { f, r -> manager.getCameraList(activity, f, r) }) // no camera yet

        // logout's success callback takes no value, so it is adapted to pass Unit.
        assertEquals(Unit, ServerCalls.await<Unit> { f, r -> manager.logout(activity, f) { r(Unit) } })
        // After logout the list call fails with a code that isUserNotLogin recognises.
        val code = ServerCalls.await<List<CameraInfo>> { f, r -> manager.getCameraList(activity, f, r) } as Int
        assertTrue(manager.isUserNotLogin(code))
    }
}
