/*
 * Drives OnlineViewModel and DeviceSettingViewModel against SimulatedCamera, then checks both the
 * posted result and the camera's own fields. Every test starts in loggedIn, which resets the
 * camera and logs in through the view model. It then hands the login's handle and channel to
 * GlobalState and to the view model before any setting is touched. The result helper blocks until
 * a non-loading value arrives by pumping the Robolectric main looper, because the view models post
 * their answers onto LiveData.
 */
package hik.business.sight.tvisiononline

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.hikvision.netsdk.SimulatedCamera
import hik.business.sight.tvisiononline.data.online.ImageParam
import hik.business.sight.tvisiononline.data.online.PseudoColor
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.business.sight.tvisiononline.presentation.OnlineViewModel
import hik.business.sight.tvisiononline.presentation.ViewModelFactory
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.viewmodel2.DeviceLoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Image settings changed from the live-preview view model, after device login, against the simulated camera. */
@RunWith(RobolectricTestRunner::class)
class OnlineSettingJobTest {
    private lateinit var factory: ViewModelFactory
    private lateinit var viewModel: OnlineViewModel

    /**
     * Waits for the first posted Event whose content is not LOADING, idling the main looper
     * between checks, and fails with "no result" after five seconds. If nothing is ever posted,
     * last stays null and the loop runs until the deadline.
     */
    private fun <T> LiveData<Event<DataResource<T>>>.result(): DataResource<T> {
        var last: Event<DataResource<T>>? = null
        val observer = Observer<Event<DataResource<T>>> { last = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 5000
        // A missing event or a null state counts as still loading, the same as
        // ResultState.LOADING; any other state ends the loop.
        while (last?.peekContent()?.state.let { it == null || it == ResultState.LOADING }) {
            check(System.currentTimeMillis() < deadline) { "no result" }
            // idle runs everything queued on the main looper, which is where LiveData delivers
            // values posted from other threads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return last!!.peekContent()
    }

    @Before fun loggedIn() {
        // Each test gets a fresh, activated camera with this password; the login below must use
        // the same one.
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        SettingConfig.instance.initialize(ApplicationProvider.getApplicationContext<Application>())
        factory = ViewModelFactory.getInstance(ApplicationProvider.getApplicationContext())
        viewModel = factory.create(OnlineViewModel::class.java)
        viewModel.login(LoginInfoModel("127.0.0.1", 8000, "admin", "abcd1234"))
        // Blocks until login finishes; the !! fails the setup if login returned no data.
        val login = viewModel.loginLiveData.result().data!!
        // Only handle and channel come from the login; the same entry object goes to GlobalState
        // and to the view model, so both hold the same device.
        val device = DeviceInfoEntry(handle = login.handle, channelNo = login.channelNo)
        GlobalState.currentDevice = device
        viewModel.applyDeviceInfoEntry(device)
    }

    @Test fun brightnessChangedInThePreviewReachesTheCamera() {
        // The current settings are read from the camera and applied first. The reset camera's
        // brightness is 50 (the lost-camera test checks that value), and the view model shows it
        // as index 1.
        viewModel.requestDeviceInfo()
        viewModel.applyOnlineSetting(viewModel.onlineInfoLiveData.result().data)
        assertEquals(1, viewModel.brightnessIndex)

        // Only brightness is sent: index 2 is written as 60, contrast keeps its reset value of 50,
        // and the posted data echoes the new brightness.
        viewModel.updateDeviceParam(viewModel.buildOnlineSetting(ib = 2), ImageParam.Brightness)
        val updated = viewModel.updateLiveData.result()
        assertEquals(ResultState.SUCCESS, updated.state)
        assertEquals(60, SimulatedCamera.brightness)
        assertEquals(50, SimulatedCamera.contrast)
        assertEquals(60, updated.data!!.brightness)
    }

    @Test fun paletteOfferedByTheCameraIsPickedAndSet() {
        val login = DeviceLoginViewModel(settingConfig = SettingConfig.instance)
        login.requestDeviceAbility(viewModel.loginInfoModel!!)
        // The palette list comes from the ability that a separate DeviceLoginViewModel reads from
        // the camera, and is then applied to the preview view model.
        viewModel.applyDeviceAbility(login.toDeviceAbility(login.cameraParaResult.result().data!!))
        assertEquals(listOf(PseudoColor.HotWhite, PseudoColor.HotBlack, PseudoColor.FuseOld, PseudoColor.HotRedOld), viewModel.pseudoColorList)

        // ipc = 3 ends up as palette mode 3 on the camera.
        viewModel.updateDeviceParam(viewModel.buildOnlineSetting(ipc = 3), ImageParam.Pseudo)
        assertEquals(ResultState.SUCCESS, viewModel.updateLiveData.result().state)
        assertEquals(3, SimulatedCamera.paletteMode)
    }

    @Test fun aLostCameraKeepsItsSettingAndReportsTheSdkError() {
        // No device info is read here; with the camera offline the write fails, the SDK's last
        // error code is passed through, and brightness keeps its reset value of 50.
        SimulatedCamera.online = false
        viewModel.updateDeviceParam(viewModel.buildOnlineSetting(ib = 0), ImageParam.Brightness)
        val failed = viewModel.updateLiveData.result()
        assertEquals(ResultState.ERROR, failed.state)
        assertEquals(SimulatedCamera.lastError, failed.error?.errorCode)
        assertEquals(50, SimulatedCamera.brightness)
    }

    @Test fun timestampToggledInThePreviewReachesTheCamera() {
        // The overlay is seeded as raw XML under this ISAPI path with enabled false, so the toggle
        // has something to flip.
        val path = "/ISAPI/System/Video/inputs/channels/1/overlays/dateTimeOverlay"
        SimulatedCamera.isapi[path] = "<OsdDatetime><enabled>false</enabled><positionX>0</positionX><positionY>0</positionY>" +
                "<dateStyle>YYYY-MM-DD</dateStyle><timeStyle>24hour</timeStyle><displayWeek>false</displayWeek><displayDate>true</displayDate></OsdDatetime>"
        val settings = factory.create(DeviceSettingViewModel::class.java)
        settings.requestDateTimeOverlay()
        // The fetched overlay is copied into dateTimeOverlay before the toggle runs.
        settings.dateTimeOverlay.value = settings.dateTimeOverlayResult.result().data

        // The toggle writes enabled as true and sends the rest of the overlay back unchanged,
        // which is why displayDate still reads true afterwards.
        settings.toggleTimestamp()
        assertEquals(ResultState.SUCCESS, settings.putDateTimeOverlayResult.result().state)
        assertTrue(SimulatedCamera.isapi[path]!!.contains("<enabled>true</enabled>"))
        assertTrue(SimulatedCamera.isapi[path]!!.contains("<displayDate>true</displayDate>"))
    }
}
