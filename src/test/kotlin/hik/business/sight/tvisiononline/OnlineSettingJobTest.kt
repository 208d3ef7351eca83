package hik.business.sight.tvisiononline

import android.os.AsyncTask
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.hikvision.netsdk.SimulatedCamera
import hik.business.sight.tvisiononline.data.online.ImageParam
import hik.business.sight.tvisiononline.data.online.OnlineRepoImpl
import hik.business.sight.tvisiononline.presentation.OnlineViewModel
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.album.source.LocalAlbumDataSource
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Image settings changed from the live-preview view model, after device login, against the simulated camera. */
@RunWith(RobolectricTestRunner::class)
class OnlineSettingJobTest {
    private lateinit var viewModel: OnlineViewModel

    private fun <T> LiveData<Event<DataResource<T>>>.result(): DataResource<T> {
        var last: Event<DataResource<T>>? = null
        val observer = Observer<Event<DataResource<T>>> { last = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 5000
        while (last?.peekContent()?.state.let { it == null || it == ResultState.LOADING }) {
            check(System.currentTimeMillis() < deadline) { "no result" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return last!!.peekContent()
    }

    @Before fun loggedIn() {
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        val executor = AsyncTask.THREAD_POOL_EXECUTOR
        viewModel = OnlineViewModel(OnlineRepoImpl(executor), LocalAlbumDataSource(), LoginRepository(executor))
        viewModel.login(LoginInfoModel("127.0.0.1", 8000, "admin", "abcd1234"))
        val login = viewModel.loginLiveData.result().data!!
        viewModel.applyDeviceInfoEntry(DeviceInfoEntry(handle = login.handle, channelNo = login.channelNo))
    }

    @Test fun brightnessChangedInThePreviewReachesTheCamera() {
        viewModel.requestDeviceInfo()
        viewModel.applyOnlineSetting(viewModel.onlineInfoLiveData.result().data)
        assertEquals(1, viewModel.brightnessIndex)

        viewModel.updateDeviceParam(viewModel.buildOnlineSetting(ib = 2), ImageParam.Brightness)
        val updated = viewModel.updateLiveData.result()
        assertEquals(ResultState.SUCCESS, updated.state)
        assertEquals(60, SimulatedCamera.brightness)
        assertEquals(50, SimulatedCamera.contrast)
        assertEquals(60, updated.data!!.brightness)
    }

    @Test fun aLostCameraKeepsItsSettingAndReportsTheSdkError() {
        SimulatedCamera.online = false
        viewModel.updateDeviceParam(viewModel.buildOnlineSetting(ib = 0), ImageParam.Brightness)
        val failed = viewModel.updateLiveData.result()
        assertEquals(ResultState.ERROR, failed.state)
        assertEquals(SimulatedCamera.lastError, failed.error?.errorCode)
        assertEquals(50, SimulatedCamera.brightness)
    }
}
