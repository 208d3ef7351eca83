/*
 * Robolectric tests that run CameraApi's cloud calls end to end against a local replacement
 * server. Each test starts the server, registers an account by a direct post, logs in through
 * CameraApi, and keeps uid and token for every later call. Cameras are bound by serial, and camera
 * uploads are simulated by posting image bytes to the server's sim endpoint, so listings, status,
 * settings, plans, balance and album tags can be checked through the app's own parsing. Failures
 * come back as the server's numeric codes, which the tests compare directly.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.crypto.RsaCipher
import com.google.gson.Gson
import com.jalvotec.commonsdk.data.BalanceInfo
import com.jalvotec.commonsdk.data.CameraConfig
import com.jalvotec.commonsdk.data.CameraInfo
import com.jalvotec.commonsdk.data.CameraStatus
import com.jalvotec.commonsdk.data.DevicePlanInfo
import com.jalvotec.commonsdk.data.LoginInfo
import com.jalvotec.commonsdk.data.PictureModel
import com.jalvotec.commonsdk.data.TagBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trail-camera cloud jobs through CameraApi, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class CloudJobsTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var uid: String
    private lateinit var token: String

    @Before fun setUp() {
        activity = ServerCalls.start()
        // The app-key check stays refused: the test's own call sets the SDK initialized.
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, true)
        // The registration endpoint takes the password RSA-encrypted with the app's default key,
        // while login is handed the plain password through CameraApi.
        val account = mapOf("account" to "ann@example.org", "password" to RsaCipher.encryptWithDefaultKey("s3cret"))
        ServerCalls.post("sight/api/v1/user/end-user/registration", Gson().toJson(account).toByteArray())
        val login = ServerCalls.await<LoginInfo> { f, r -> CameraApi.login(activity, "ann@example.org", "s3cret", "push", f, r) } as LoginInfo
        uid = login.uid.toString()
        token = login.userToken
    }

    @After fun stop() = ServerCalls.stop()

    /**
     * Adapts a call whose success has no value: it yields Unit on success or the failure code
     * otherwise, so tests compare against Unit or a number.
     */
    private fun done(call: (onFailure: (Int, String) -> Unit, onResult: () -> Unit) -> Unit) = ServerCalls.await<Unit> { f, r -> call(f) { r(Unit) } }

    private fun cameras() = ServerCalls.await<List<CameraInfo>> { f, r -> CameraApi.getCameraList(activity, uid, token, f, r) } as List<CameraInfo>

    private fun bindCamera(serial: String): String {
        assertEquals(Unit, done { f, r -> CameraApi.addCamera(activity, uid, token, serial, "Gate", "field", "+01:00", f, r) })
        // The server assigns the device id; it is found by serial in the camera list and returned
        // as text, the form the device calls take.
        return cameras().single { it.serial == serial }.devid.toString()
    }

    /**
     * extra is appended to the query, for example "&battery=80", and the server's reply text is
     * returned.
     */
    private fun upload(serial: String, extra: String = "") = ServerCalls.post("sim/camera/upload?serial=$serial$extra", byteArrayOf(1, 2, 3), "image/jpeg")

    private fun pictures(tag: String?) = ServerCalls.await<List<PictureModel>> { f, r ->
        CameraApi.getPictures(activity, uid, token, 1, null, tag, null, null, null, f, r)
    } as List<PictureModel>

    @Test fun emailLoginRefusesAWrongPassword() {
        assertEquals(false, token.isEmpty())
        assertEquals(1001, ServerCalls.await<LoginInfo> { f, r -> CameraApi.login(activity, "ann@example.org", "wrong", "", f, r) })
    }

    @Test fun boundCameraIsListedRenamedAndNotBoundTwice() {
        bindCamera("SN-1")
        assertEquals(Unit, done { f, r -> CameraApi.renameDevice(activity, uid, token, "SN-1", "North", f, r) })
        assertEquals(listOf("North"), cameras().map { it.pointname })
        // Binding the same serial a second time fails with code 2002.
        assertEquals(2002, done { f, r -> CameraApi.addCamera(activity, uid, token, "SN-1", "Again", "", "", f, r) })
    }

    @Test fun statusFollowsTheCameraAndConfigKeepsChanges() {
        val did = bindCamera("SN-2")
        upload("SN-2", "&battery=80")
        upload("SN-2")
        val status = ServerCalls.await<CameraStatus> { f, r -> CameraApi.getCameraStatus(activity, uid, token, did, f, r) } as CameraStatus
        // Two uploads count as two pictures, and the battery level from the first is still
        // reported after the second, which sends none.
        assertEquals(listOf(2, 80), listOf(status.pictotal, status.battery))

        assertEquals(Unit, done { f, r -> CameraApi.updateSetting(activity, uid, token, did, "neightMode", "1", "model", f, r) })
        assertEquals(Unit, done { f, r -> CameraApi.updateSetting(activity, uid, token, did, "delayFlag", "0030", "model", f, r) })
        assertEquals(2003, done { f, r -> CameraApi.updateSetting(activity, uid, token, did, "video", "long", "model", f, r) })
        val config = ServerCalls.await<CameraConfig> { f, r -> CameraApi.getCameraConfig(activity, uid, token, did, f, r) } as CameraConfig
        // Setting delayFlag to "0030" shows up as delayFlag 1 with delayValue "0030"; the "video"
        // key is refused with 2003.
        assertEquals(listOf(1, 1, "0030"), listOf(config.nightMode, config.delayFlag, config.delayValue))
    }

    @Test fun planListAndBalanceThatHdRequestsSpend() {
        val did = bindCamera("SN-3")
        val plans = ServerCalls.await<List<DevicePlanInfo>> { f, r -> CameraApi.getDevicePlans(activity, uid, token, did, f, r) } as List<DevicePlanInfo>
        assertEquals(1, plans.size)
        // Gson reads untyped JSON numbers as Double, hence the round trip to Int.
        val picture = Gson().fromJson(upload("SN-3"), Map::class.java)["id"].toString().toDouble().toInt()
        // deleteDevices posts to setHdImgV2: asking for the picture in HD spends one HD picture.
        assertEquals(Unit, done { f, r -> CameraApi.deleteDevices(activity, uid, token, did, "$picture", f, r) })
        val balance = ServerCalls.await<BalanceInfo> { f, r -> CameraApi.getBalance(activity, uid, token, f, r) } as BalanceInfo
        assertEquals(9, balance.hdPic)
    }

    @Test fun albumListsByTagAndDeletes() {
        bindCamera("SN-4")
        repeat(3) { upload("SN-4") }
        assertEquals(Unit, done { f, r -> CameraApi.createTag(activity, uid, token, "Deer", f, r) })
        val tag = (ServerCalls.await<List<TagBean>> { f, r -> CameraApi.getTags(activity, uid, token, f, r) } as List<TagBean>).single()
        // Relies on the server listing the newest picture first.
        val newest = pictures(null).first()
        assertEquals(Unit, done { f, r -> CameraApi.bindTagsToImages(activity, uid, token, "${newest.id}", "${tag.id}", f, r) })

        val tagged = pictures("${tag.id}")
        assertEquals(listOf(newest.id), tagged.map { it.id })
        assertEquals("Deer", tagged.single().imgTags!!.single().tagName)
        assertEquals(Unit, done { f, r -> CameraApi.deleteImages(activity, uid, token, "${newest.id}", f, r) })
        // Deleting one of the three uploads leaves two.
        assertEquals(2, pictures(null).size)
    }
}
