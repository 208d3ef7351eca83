/*
 * Checks the warranty page of a device bound to a signed-in account, with every server step made
 * against the local server. Before each test, signIn registers and logs in an account, stores the
 * tokens where the app reads them and starts the app. syncAndRegister binds a device and files a
 * product registration with a small invoice image, using the bearer token. A review call then
 * passes that registration. open navigates by deep link to the warranty page, whose state, end
 * date and second section are asserted.
 */
package com.hikvision.b_sight_devicemanager

import android.view.View
import android.widget.TextView
import app.api.ServerCalls
import app.crypto.RsaCipher
import app.network.ServerSetting
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hikvision.b_sight_devicemanager.ui.devicemanager.QualityGuaranteeFragment
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The warranty page of a device synced to the signed-in account, opened by the deep link the trail-camera page uses. */
@RunWith(RobolectricTestRunner::class)
class WarrantyScreenTest {
    private lateinit var activity: MainActivity
    /**
     * The access token from the login answer, sent as the bearer on the direct server calls.
     */
    private lateinit var token: String

    @Before fun signIn() {
        ServerCalls.start()
        GlobalState.logEnabled = false
        // The password is encrypted with the default RSA key, and the same body is used for both
        // registration and login.
        val account = Gson().toJson(mapOf("account" to "ann@example.org", "password" to RsaCipher.encryptWithDefaultKey("pw-1")))
        ServerCalls.post("sight/api/v1/user/end-user/registration", account.toByteArray())
        val login = Gson().fromJson(ServerCalls.post("sight/api/v1/users/log-in", account.toByteArray()), JsonObject::class.java)
        token = login["accessToken"].asString
        // Stored before the app starts, so the app begins already signed in; the refresh token may
        // be missing, hence the safe call.
        SafeStorageUtil.INSTANCE.setTokenEncrypted(RuntimeEnvironment.getApplication(), token, login["refreshToken"]?.asString)
        activity = SightApp.start()
    }

    @After fun stop() = ServerCalls.stop()

    private fun idleUntil(cond: () -> Boolean) = SightApp.idleUntil(cond)

    /** What the app's cloud sync sends for a device, then its registration with an invoice, straight to the server. */
    private fun syncAndRegister(serial: String) {
        val body = Gson().toJson(listOf(mapOf("serialNumber" to serial, "deviceModelCode" to "TH35", "alias" to "Ridge camera")))
        call("sight/api/v1/devices/binding-user", body.toRequestBody("application/json".toMediaType()))
        // A multipart form with the request JSON in one part and a three-byte JPEG in the file
        // part.
        call("sight/api/v1/devices/product-registration", MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("upCloudRequest", Gson().toJson(mapOf("serialNumber" to serial, "alias" to "Ridge camera")))
            .addFormDataPart("file", "invoice.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType())).build())
    }

    /**
     * Each call uses a new OkHttp client, sends the bearer token and closes the response without
     * reading it; the status code is not checked.
     */
    private fun call(path: String, body: RequestBody) {
        val request = Request.Builder().url(ServerSetting.url + path).header("Authorization", "Bearer $token").post(body).build()
        OkHttpClient().newCall(request).execute().close()
    }

    private fun open(serial: String): View {
        // A deep link with the serial as its last segment picks which device's warranty is shown.
        SightApp.navigate(activity, "deviceManagerGraph://qualityGuaranteeFragment/$serial")
        idleUntil { (SightApp.currentFragment(activity) as? QualityGuaranteeFragment)?.view != null }
        return SightApp.currentFragment(activity)!!.requireView()
    }

    @Test fun aSyncedDeviceShowsItsValidWarrantyAndEndDate() {
        syncAndRegister("CAM0001")
        // An operator passes the registration: the warranty runs a year from then.
        ServerCalls.post("sight/api/v1/product-registration-applications/1/review", """{"applyState":"PASSED"}""".toByteArray())
        val page = open("CAM0001")
        val state = page.findViewById<TextView>(R.id.warranty_state)
        // The state text stays empty until the warranty answer has arrived.
        idleUntil { state.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.WarrantyValid), state.text.toString())
        // The expected end is now plus 365 × 24 × 3600 × 1000 ms, which is 31,536,000,000 ms,
        // formatted in English as an abbreviated month, a two-digit day and the year.
        val end = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000))
        assertEquals(end, page.findViewById<TextView>(R.id.warranty_end).text.toString())
        // The second layout is visible when the warranty is valid.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.layout_second).visibility)
    }
}
