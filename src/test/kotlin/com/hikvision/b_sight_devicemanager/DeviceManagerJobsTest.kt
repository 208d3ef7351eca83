/*
 * Robolectric tests that run the device manager's view models and repositories directly, with no
 * UI, against SimulatedCamera and ReplacementServer. Results come back as LiveData, which await()
 * observes while it idles the main looper in a loop until a condition holds or 5 seconds pass.
 * setUp resets the camera, its device type and the shared GlobalState. tearDown undoes the camera
 * address and upgrade time that some tests change, stops the server and clears the server
 * properties, so the tests do not depend on their order. login() builds its login data through
 * FirmwareUpdateViewModel, and later calls reuse the handle it returns.
 */
package com.hikvision.b_sight_devicemanager

import android.app.Application
import android.os.AsyncTask
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.network.ServerSetting
import com.hikvision.b_sight_devicemanager.data.FirmwareUpdateRepositoryImpl
import com.hikvision.b_sight_devicemanager.data.UpdateModel
import com.hikvision.b_sight_devicemanager.data.UpdateStatus
import com.hikvision.b_sight_devicemanager.dialog.DeviceModelConverter
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceSetViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceUpdateInfoViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.FirmwareUpdateViewModel
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.deviceupdate.data.UpdateRequestModel
import hik.common.sight.businesscommon.devicesetting.DeviceSettingRepoImpl
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.entry.DeviceStatus
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.sadp.SearchDeviceRepository
import hik.common.sight.businesscommon.utils.getSerialNum
import hik.common.sight.businesscommon.viewmodel2.DeviceLoginViewModel
import hik.common.sight.businesscommon.viewmodel2.DeviceSearchViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer

/** The device manager's jobs through its view models, against the simulated camera and the replacement server. */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerJobsTest {

    @Before fun setUp() {
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        SimulatedCamera.deviceType = 0xA40400 // a thermal camera; reset() leaves the type another test may have changed
        SettingConfig.instance.initialize(ApplicationProvider.getApplicationContext<Application>())
        // Found devices and the current device live in GlobalState, so they are cleared or one
        // test's search or login would show in the next.
        GlobalState.sadpDevices.clear()
        GlobalState.setCurrentDevice(null)
    }

    @After fun tearDown() {
        SimulatedCamera.ip = "127.0.0.1"
        SimulatedCamera.upgradeMillis = 2000L
        ReplacementServer.stop()
        System.clearProperty("server.url")
        System.clearProperty("server.publicKey")
    }

    /**
     * The observer keeps the newest value. Each pass idles the main looper, where LiveData
     * delivers values, then sleeps 5 ms so executor threads can work. A null value never satisfies
     * the loop. After 5000 ms check throws IllegalStateException naming the last value. With the
     * default condition the first value returned.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean = { true }): T {
        var last: T? = null
        val observer = Observer<T> { last = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 5000
        while (last?.let(done) != true) {
            check(System.currentTimeMillis() < deadline) { "no result, last $last" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return last!!
    }

    /**
     * Waits past LOADING to SUCCESS or ERROR; peekContent reads the Event without marking it
     * handled.
     */
    private fun <T> LiveData<Event<DataResource<T>>>.result() =
        await { it.peekContent().state != ResultState.LOADING }.peekContent()

    /**
     * FirmwareUpdateViewModel is used only to turn a device holding this password into login data;
     * the result is whatever the login LiveData settles on.
     */
    private fun login(password: String): DataResource<LoginInfoModel> {
        val helper = FirmwareUpdateViewModel()
        helper.deviceInfo = ObservationDevice().apply { this.password = password }
        val login = DeviceLoginViewModel(settingConfig = SettingConfig.instance)
        login.requestLogin(helper.buildLoginInfo())
        return login.loginInfo.result()
    }

    @Test fun deviceListShowsTheCameraFoundByLanSearchAsConnected() {
        @Suppress("UNCHECKED_CAST")
        val found = (DeviceSearchViewModel(SearchDeviceRepository(AsyncTask.THREAD_POOL_EXECUTOR)).observeSearchResults().value
                as LiveData<Event<Pair<SADPDevice, Int>>>).await().peekContent().first
        // Adding it to GlobalState makes the view model treat that serial as found on the LAN.
        GlobalState.sadpDevices.add(found)

        val viewModel = DeviceManagerViewModel()
        val saved = ObservationDevice().apply { serialNum = getSerialNum(found.serialNo); otherName = "Ridge" }
        val offline = ObservationDevice().apply { serialNum = "OTHER0001"; otherName = "Other" }
        // The offline device is added first, yet it is expected second: the connected, found
        // camera must sort ahead of it.
        viewModel.upsertDevice(DeviceModelConverter.toDeviceManagerModel(offline, true))
        viewModel.upsertDevice(DeviceModelConverter.toDeviceManagerModel(saved, true))
        viewModel.getSortedDeviceManagerList()
        val list = viewModel.deviceListResultLiveData.await().peekContent()

        assertEquals(listOf(getSerialNum(SimulatedCamera.serial), "OTHER0001"), list.map { it.serialNo })
        assertEquals(listOf(DeviceStatus.Connected, DeviceStatus.Disconnect), list.map { it.deviceStatus })
        // Only the connected row has its first function enabled.
        assertEquals(true, list[0].functionList.first().isEnable)
        assertEquals(false, list[1].functionList.first().isEnable)
    }

    @Test fun loginOnTheCameraHotspotTakesTheStoredPasswordAndRefusesAWrongOne() {
        SimulatedCamera.ip = "10.15.12.1" // the camera's own access point, where the upgrade login goes
        assertEquals(ResultState.SUCCESS, login("abcd1234").state)
        val refused = login("wrong-password")
        assertEquals(ResultState.ERROR, refused.state)
        // A wrong password gives an ERROR whose code is the camera's password error, not just any
        // failure.
        assertEquals(SimulatedCamera.ERROR_PASSWORD, refused.error?.errorCode)
    }

    @Test fun deviceNameIsSetOnTheCameraAndReadBack() {
        SimulatedCamera.ip = "10.15.12.1"
        val handle = login("abcd1234").data!!.handle
        GlobalState.setCurrentDevice(DeviceInfoEntry(handle = handle, channelNo = 1)) // as the shell does on login
        val viewModel = DeviceSetViewModel(DeviceSettingRepoImpl(AsyncTask.THREAD_POOL_EXECUTOR))
        viewModel.setDeviceName("Ridge camera")
        assertEquals(ResultState.SUCCESS, viewModel.putDeviceNameResult.result().state)
        viewModel.requestDeviceName()
        assertEquals("Ridge camera", viewModel.deviceInfoResult.result().data?.deviceName)
    }

    @Test fun firmwareCheckAnswersThePublishedPackageAndNothingForAnUnknownCode() {
        ReplacementServer.start(0)
        // Publishes a package record to the replacement server for code SIMTC01, so the check
        // below has something to find.
        val body = """{"firmwareCode":"SIMTC01","version":"V1.1.0","packageUrl":"${ServerSetting.url}pkg/SIMTC01.dav","md5":"00"}"""
        OkHttpClient().newCall(Request.Builder().url(ServerSetting.url + "v3/packages")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()

        val viewModel = DeviceUpdateInfoViewModel()
        viewModel.requestCurrentDeviceUpdate(UpdateRequestModel("SIMTC01", false, SimulatedCamera.serial))
        val found = viewModel.currentDeviceUpdateInfo.result()
        assertEquals(ResultState.SUCCESS, found.state)
        assertEquals("V1.1.0", found.data?.version)

        val other = DeviceUpdateInfoViewModel()
        other.requestCurrentDeviceUpdate(UpdateRequestModel("NOPE", false, SimulatedCamera.serial))
        // An unknown firmware code gives no data rather than the other code's package.
        assertNull(other.currentDeviceUpdateInfo.result().data)
    }

    @Test fun firmwareUpgradeFlashesTheCameraAndFailsWithoutAPackage() {
        // Zero upgrade time lets the flash finish at once; tearDown sets it back to 2000.
        SimulatedCamera.upgradeMillis = 0
        val login = LoginInfoModel("127.0.0.1", 8000, "admin", "abcd1234")
        // Stops on either final state, so a failure returns instead of waiting out the 5 seconds.
        val done = { r: Event<DataResource<UpdateModel>> -> r.peekContent().state == ResultState.SUCCESS || r.peekContent().state == ResultState.ERROR }
        val pkg = File.createTempFile("firmware", ".dav").apply { writeText("V1.1.0 build 240301\n") }

        val ok = FirmwareUpdateRepositoryImpl(AsyncTask.THREAD_POOL_EXECUTOR).queryUpdateInfo(pkg.path, login).await(done).peekContent()
        assertEquals(ResultState.SUCCESS, ok.state)
        assertEquals(UpdateStatus.NETSDK_UPGRADE_SUCCESS, ok.data?.updateStatus)
        // The expected value is 1 shifted to bit 24 joined with 1 shifted to bit 16, and it must
        // be the camera's version after the flash of the file above.
        assertEquals((1 shl 24) or (1 shl 16), SimulatedCamera.softwareVersion) // restarted on the new firmware

        // The path with ".none" added names no file, so the upgrade must end in ERROR.
        val missing = FirmwareUpdateRepositoryImpl(AsyncTask.THREAD_POOL_EXECUTOR).queryUpdateInfo(pkg.path + ".none", login).await(done).peekContent()
        assertEquals(ResultState.ERROR, missing.state)
    }
}
