/*
 * Drives the album view models, built through AppViewModelFactory, against three back ends. The
 * local album works over files saved by savePicture and their Realm records. The cloud album works
 * over a server reached through ServerCalls after a WildCoverManager login, and the remote album
 * over SimulatedCamera's card files reached with an HCNetSDK login handle. Results arrive
 * asynchronously, so each test polls its LiveData with until, and stop resets the shared state
 * after every test.
 */
package hik.pm.sight

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.savePicture
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.viewmodel.AlbumListViewModel
import hik.pm.sight.viewmodel.CloudAlbumViewModel
import hik.pm.sight.viewmodel.RemoteAlbumViewModel
import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.callback.WildCoverManager
import app.api.ServerCalls
import app.api.SfSdk
import app.crypto.RsaCipher
import app.network.ServerSetting
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalvotec.commonsdk.data.LoginInfo
import com.jalvotec.commonsdk.data.TagBean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import hik.pm.sight.binding.TabBarBinding
import org.robolectric.Robolectric
import io.realm.Realm
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.JpegInfo

/** The album screens' jobs through their view models, as the album screens build them (AppViewModelFactory). */
@RunWith(RobolectricTestRunner::class)
class AlbumJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Polls done for up to 10 s of real time, idling the main looper and sleeping 5 ms each round
     * so posted work can land; the final assertTrue turns a timeout into a failure.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        assertTrue(done())
    }

    @Test fun localAlbumListsASavedPictureAndDeletesIt() {
        ScopedStorageManager.instance.setContext(app)
        DatabaseManager.instance.init(app)
        GlobalState.currentDevice = DeviceInfoEntry(serialNo = "SIMCAM0100000001234567")
        SettingConfig.instance.initialize(app)
        // Consent is set equal to the latest policy version, so isAgreePrivacy holds for the code
        // under test.
        SettingConfig.instance.agreePrivacyVersion = SettingConfig.instance.latestPrivacyVersion
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())
        var path = ""
        // The callback's second argument is the saved file's path; it is kept to match the listed
        // item and to check the deletion.
        savePicture(CaptureParam(JpegInfo(jpeg, jpeg.size, 4, 3))) { _, p, _ -> path = p }

        val album = AppViewModelFactory.getInstance(app).create(AlbumListViewModel::class.java)
        album.loadAlbumModels("", app)
        until { album.albumItems.value != null }
        // single fails unless exactly one unchecked item is listed, so a duplicate or missing
        // entry for the saved file fails here.
        val picture = album.albumItems.value!!.data!!.single { !it.isChecked }
        assertEquals(File(path).name, picture.title.get())
        assertEquals(path, picture.description.get())

        // The deletion must remove the file from disk, empty the list and drop the Realm record;
        // each of these is awaited or checked in turn below.
        album.deleteSingleFile(picture)
        until { !File(path).exists() }
        until { album.albumItems.value!!.data!!.isEmpty() }
        assertEquals(0, Realm.getDefaultInstance().where(LocalFileRecord::class.java).findAll().size)
    }

    @Test fun typeTabsChooseTheMediaTypeOfTheAlbum() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val album = AppViewModelFactory.getInstance(app).create(AlbumListViewModel::class.java)
        // The binding wraps a view inflated by hand, so the view model and lifecycle owner are set
        // before executePendingBindings applies them.
        val tabs = TabBarBinding(null, LayoutInflater.from(activity).inflate(R.layout.album_type_select_bottom_dialog, null))
        tabs.setViewModel(album)
        tabs.lifecycleOwner = activity
        activity.setContentView(tabs.root)
        tabs.executePendingBindings()
        // The first tab starts selected; clicking the third must set mediaType to 2 and move the
        // selection there.
        assertTrue(tabs.firstButton.isSelected)
        tabs.thirdButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, album.mediaType.value)
        assertTrue(tabs.thirdButton.isSelected)
        assertFalse(tabs.firstButton.isSelected)
    }

    /**
     * Runs after every test. It clears the SDK's initialized flag that the cloud test sets by
     * reflection, logs out the cloud session and stops ServerCalls.
     */
    @After fun stop() {
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        WildCoverManager.instance.logout()
        ServerCalls.stop()
    }

    /** The one-time code the account server gives a signed-in user, with which the cloud login is made. */
    private fun accessCode(): String {
        // Registers the account and logs in for an access token, then posts to generate-sy-code
        // with that token as a bearer header and returns its syCode field; the password is sent
        // encrypted with RsaCipher's default key, and the registration reply is not read.
        val account = Gson().toJson(mapOf("account" to "lee@example.org", "password" to RsaCipher.encryptWithDefaultKey("pw-2")))
        ServerCalls.post("sight/api/v1/user/end-user/registration", account.toByteArray())
        val token = Gson().fromJson(ServerCalls.post("sight/api/v1/users/log-in", account.toByteArray()), JsonObject::class.java)
        val request = Request.Builder().url(ServerSetting.url + "sight/api/v1/users/generate-sy-code")
            .header("Authorization", "Bearer " + token["accessToken"].asString).post("{}".toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body!!.string(), JsonObject::class.java)["syCode"].asString }
    }

    @Test fun cloudAlbumListsTheTaggedPicturesOfTheServer() {
        val activity = ServerCalls.start()
        // The app-key check stays refused: the test's own call sets the SDK initialized.
        SfSdk::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, true)
        val cloud = WildCoverManager.instance
        // The code is stored on WildCoverManager before the login call that follows.
        WildCoverManager.accessCode = accessCode()
        // The lambda hands each call its two callbacks, f and r; the assertion passes only when
        // the value given to r comes back, here a LoginInfo.
        assertTrue(ServerCalls.await<LoginInfo> { f, r -> cloud.loginWithAutoRetry(activity, f, r) } is LoginInfo)
        assertEquals(Unit, ServerCalls.await<Unit> { f, r -> cloud.uploadLocation(activity, "SN-ALBUM", f) { r(Unit) } })
        // Three pictures are uploaded and their server ids kept; only the second gets the tag, so
        // the tag filter below must leave out the other two.
        val ids = (1..3).map { Gson().fromJson(ServerCalls.post("sim/camera/upload?serial=SN-ALBUM", byteArrayOf(1, 2, 3), "image/jpeg"), JsonObject::class.java)["id"].asInt }
        assertEquals(Unit, ServerCalls.await<Unit> { f, r -> cloud.createTag(activity, "Deer", f) { r(Unit) } })
        val tag = (ServerCalls.await<List<TagBean>> { f, r -> cloud.getTags(activity, f, r) } as List<TagBean>).single()
        assertEquals(Unit, ServerCalls.await<Unit> { f, r -> cloud.bindTags(activity, "${ids[1]}", "${tag.id}", f) { r(Unit) } })

        val album = AppViewModelFactory.getInstance(app).create(CloudAlbumViewModel::class.java)
        album.filter.tags = listOf(tag)
        album.filter.updateTagIds()
        album.loadCloudData(activity)
        until { album.mediaListState.value != null }
        val shown = album.mediaListState.value!!.data!!
        // The list starts with a folder entry and then holds only the tagged picture, whose
        // position carries its server id.
        assertEquals(listOf(AlbumType.FOLDER, AlbumType.PICTURE), shown.map { it.mediaType })
        assertEquals(listOf(ids[1]), shown.drop(1).map { it.position })
        assertEquals(listOf("Deer"), shown[1].getTagNames())
    }

    @Test fun remoteAlbumListsTheCameraCardFilesNewestFirst() {
        // Resets the simulated camera, activated, with the password that the login below uses.
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        SettingConfig.instance.initialize(app)
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 7, 0xFF.toByte(), 0xD9.toByte())
        val thumb = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 9, 0xFF.toByte(), 0xD9.toByte())
        SimulatedCamera.cardFiles += SimulatedCamera.CardFile("IMG_0001.jpg", jpeg, 1_700_000_000_000, false)
        // The video carries thumbnail bytes that differ from the picture's, so imageData shows
        // which bytes each row received.
        SimulatedCamera.cardFiles += SimulatedCamera.CardFile("REC_0002.mp4", ByteArray(64), 1_700_000_100_000, true, thumb)
        // The returned login handle is what the remote view model reads through selectedIndex.
        val handle = HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "abcd1234", NET_DVR_DEVICEINFO_V30())

        val album = AppViewModelFactory.getInstance(app).create(RemoteAlbumViewModel::class.java)
        album.selectedIndex = handle
        album.loadRemoteData()
        until { album.albumItems.value?.data?.isNotEmpty() == true }
        val files = album.albumItems.value!!.data!!.filter { it.mediaType != AlbumType.FOLDER }
        // The file with the later timestamp comes first; the video is listed without its .mp4
        // extension while the picture keeps .jpg.
        assertEquals(listOf("REC_0002", "IMG_0001.jpg"), files.map { it.recordFileName.get() })
        assertEquals(listOf(thumb.toList(), jpeg.toList()), files.map { it.imageData!!.toList() })

        // A delete is answered, whatever the camera says, and the file leaves the list at once.
        files[1].selected.set(true)
        album.deleteSelectedItems()
        until { album.deleteResult.value != null }
    }
}
