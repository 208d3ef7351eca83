/*
 * Runs the LAN search and the device login against the simulated camera, which setUp resets before
 * every test to an activated device with a known password, and gives SettingConfig the application
 * context. The search and login jobs post their answers to LiveData. The await helper observes
 * that LiveData and idles the Robolectric main looper until a value passes its check, and result
 * skips values that are still LOADING. In the login test the ability request takes the model that
 * the login returned, so it has to follow the login.
 */
package hik.common.sight.businesscommon

import android.app.Application
import android.os.AsyncTask
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.hikvision.netsdk.SimulatedCamera
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.sadp.SearchDeviceRepository
import hik.common.sight.businesscommon.viewmodel2.DeviceLoginViewModel
import hik.common.sight.businesscommon.viewmodel2.DeviceSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** LAN search and device login as the main screen runs them, against the simulated camera. */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {

    @Before fun setUp() {
        // Tests below change deviceType and online on the camera, so every test starts again from
        // this reset.
        SimulatedCamera.reset(activated = true, password = "abcd1234")
        SettingConfig.instance.initialize(ApplicationProvider.getApplicationContext<Application>())
    }

    /** Observes until [done] holds for the latest value, idling the main looper meanwhile. */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean = { true }): T {
        var last: T? = null
        val observer = Observer<T> { last = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 5000
        // The safe call with != true keeps looping both before the first post (null) and while
        // done is false.
        while (last?.let(done) != true) {
            // A job that never posts fails after 5 s with the last value seen, so the test doesn't
            // hang.
            check(System.currentTimeMillis() < deadline) { "no result, last $last" }
            // Values posted from the executor's threads reach the observer only when the main
            // looper runs, so each round idles it.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return last!!
    }

    /**
     * The wait ends on the first value whose state isn't LOADING. For example, LOADING followed by
     * ERROR returns the ERROR resource.
     */
    private fun <T> LiveData<Event<DataResource<T>>>.result() =
        await { it.peekContent().state != ResultState.LOADING }.peekContent()

    @Suppress("UNCHECKED_CAST")
    private fun search(): MutableLiveData<Event<Pair<SADPDevice, Int>>> {
        val started = DeviceSearchViewModel(SearchDeviceRepository(AsyncTask.THREAD_POOL_EXECUTOR)).observeSearchResults()
        assertTrue(started.isSuccess)
        // The call reports success before its value is read; the cast is unchecked because generic
        // type arguments are erased at run time.
        return started.value as MutableLiveData<Event<Pair<SADPDevice, Int>>>
    }

    @Test fun lanSearchFindsTheCameraAndSkipsOtherDeviceTypes() {
        val (device, change) = search().await().peekContent()
        assertEquals(SimulatedCamera.serial, device.serialNo)
        assertEquals("127.0.0.1", device.IPV4Address)
        assertEquals(8000, device.port)
        assertTrue(device.isActivated)
        assertEquals(1, change)

        SimulatedCamera.deviceType = 0x120000
        val other = search()
        // A single idle is used here instead of await, because nothing is expected to arrive and
        // await would fail after 5 s.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(other.value)
    }

    @Test fun eachLanSearchAnswersWithWhatItFindsNotWithAnEarlierOne() {
        val repository = SearchDeviceRepository(AsyncTask.THREAD_POOL_EXECUTOR)
        assertEquals(SimulatedCamera.serial, repository.searchDevices().result().data!!.first.serialNo)
        SimulatedCamera.online = false
        // The same repository searches again with the camera offline, so data must be null and the
        // first find must not come back.
        assertNull(repository.searchDevices().result().data)
    }

    @Test fun loginTakesThePasswordReadsTheAbilityAndRefusesAWrongOne() {
        val viewModel = DeviceLoginViewModel(settingConfig = SettingConfig.instance)
        viewModel.requestLogin(LoginInfoModel("127.0.0.1", 8000, "admin", "abcd1234"))
        val login = viewModel.loginInfo.result()
        assertEquals(ResultState.SUCCESS, login.state)
        val model = login.data!!
        assertEquals(SimulatedCamera.serial, model.serialNo)
        assertEquals(1, model.channelNo)
        assertEquals("V1.0.0 build 240101", model.buildVersion)

        viewModel.requestDeviceAbility(model)
        val ability = viewModel.toDeviceAbility(viewModel.cameraParaResult.result().data!!)
        assertEquals("1,2,4", ability.digitalZoom?.range)
        assertEquals("1,2,3,4", ability.pseudoColor?.range)
        assertEquals("0,1", ability.fuseMode)
        assertTrue(ability.isSupportLaser && ability.isSupportManualControl)
        assertTrue(SettingConfig.instance.supportDigitalZoom)

        // A new view model, so its loginInfo holds no earlier success.
        val wrong = DeviceLoginViewModel(settingConfig = SettingConfig.instance)
        wrong.requestLogin(LoginInfoModel("127.0.0.1", 8000, "admin", "wrong-password"))
        val refused = wrong.loginInfo.result()
        assertEquals(ResultState.ERROR, refused.state)
        assertEquals(SimulatedCamera.ERROR_PASSWORD, refused.error?.errorCode)
    }
}
