/*
 * Builds a UsbModuleViewModel from UsbViewModelModule's factory over a UsbViewerModule, fakes an
 * attached USB device through the UsbManager shadow, and drives the module calls against the
 * simulated module behind F2UsbModuleHelper. Answers come back in LiveData holders, most as
 * Result2 values, which the await helpers read by running the main looper and polling for up to 5
 * s. connect() holds the order the calls need: a fresh view model, a granted device, the
 * permission callback, the connect result, then the info request. The module's state is static, so
 * what one test sets, such as a flashed firmware, is still there for the next.
 */
package com.dalsabex.viewercommon

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.f2module.IFR_INFO
import com.dalsabex.library.AppContextHolder
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.manager.UsbActionManager
import com.dalsabex.modulelib.manager.UsbPermissionManager
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.RecordInfo
import com.dalsabex.modulelib.model.ThermometryRegionExpertBean
import com.dalsabex.viewercommon.callback.EmptyListener
import com.dalsabex.viewercommon.provider.UsbViewModelModule
import com.dalsabex.viewercommon.resource.Result2
import com.dalsabex.viewercommon.resource.model.PseudoMode
import com.dalsabex.viewercommon.serialization.BeanConverter
import com.dalsabex.viewercommon.thermal.FpgaUpgradeManager
import com.dalsabex.viewercommon.thermal.ThermalInfoBuilder
import com.dalsabex.viewercommon.usb.adapter.UsbCameraController
import com.dalsabex.viewercommon.usb.adapter.UsbViewerModule
import com.dalsabex.viewercommon.usb.module.adapter.callback.DualStreamCallbackHolder
import com.hcusbsdk.Interface.FStreamCallBack
import com.hcusbsdk.jna.HCUSBSDKByJNA
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/**
 * The USB module jobs, run the way the main screen and the viewer join them: a UsbViewerModule
 * behind UsbModuleRepository and UsbModuleViewModel, against the simulated module.
 */
@RunWith(RobolectricTestRunner::class)
class UsbModuleJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val usbManager = app.getSystemService(Context.USB_SERVICE) as UsbManager
    /**
     * Replaced in setUp and again on each connect, so no test reads holders left by another
     * connection.
     */
    private lateinit var viewModel: UsbModuleViewModel

    @Before fun setUp() {
        AppContextHolder.init(app)
        newViewModel()
    }

    private fun newViewModel() {
        viewModel = UsbViewModelModule.provideFactory(UsbViewModelModule.provideRepository(UsbViewerModule()))
            .create(UsbModuleViewModel::class.java)
    }

    private fun attachModule(granted: Boolean): UsbDevice {
        // UsbDevice's constructor is hidden, so it is called by reflection with its full parameter
        // list; this vendor and product pair is one detectModel answers PseudoMode.Enabled for, as
        // the first test shows.
        val device = ReflectionHelpers.callConstructor(UsbDevice::class.java,
            from(String::class.java, "/dev/bus/usb/001/002"), from(Int::class.java, 0x2BDF), from(Int::class.java, 0x140),
            from(Int::class.java, 0), from(Int::class.java, 0), from(Int::class.java, 0),
            from(String::class.java, "maker"), from(String::class.java, "module"), from(String::class.java, "1.0"),
            from(Array<UsbConfiguration>::class.java, emptyArray<UsbConfiguration>()),
            from(IUsbSerialReader::class.java, object : IUsbSerialReader.Stub() { override fun getSerial(p: String?) = "1" }), from(Boolean::class.java, false), from(Boolean::class.java, false),
            from(Boolean::class.java, false), from(Boolean::class.java, false), from(Boolean::class.java, false))
        // granted decides whether the shadow reports permission for this device; adding the same
        // device again updates that flag.
        shadowOf(usbManager).addOrUpdateUsbDevice(device, granted)
        return device
    }

    /** Runs the main looper until the holder shows a value that passes [ready]. */
    private fun <T> LiveData<T>.await(ready: (T) -> Boolean = { true }): T {
        // A wall-clock limit, since a value posted from a module thread reaches the holder only
        // once the main looper runs.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // A null value, or one that fails ready, keeps the loop going; the first value that
            // passes is returned as is.
            value?.let { if (ready(it)) return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer: $value")
    }

    /**
     * Only a Success whose data passes ready ends the wait; a Result2.Error keeps it polling until
     * the 5 s limit fails the test.
     */
    private fun <T> LiveData<Result2<T>>.awaitData(ready: (T) -> Boolean = { true }): T =
        (await { it is Result2.Success && ready(it.data) } as Result2.Success).data

    private fun connect(): UsbModuleInfo {
        // A new view model, so the awaits below cannot return the Success of an earlier
        // connection, as they would when connect runs a second time after the upgrade.
        newViewModel()
        attachModule(granted = true)
        viewModel.onUsbPermissionGranted()
        viewModel.connectResult.awaitData()
        viewModel.requestModuleInfo()
        return viewModel.moduleInfoResult.awaitData().also { ViewerSettings.setUsbModuleInfo(it) }
    }

    @Test fun attachedModuleIsMatchedAndPermissionAsked() {
        // Attached without permission, so the manager has to ask the system.
        attachModule(granted = false)
        assertEquals(PseudoMode.Enabled, ViewerSettings.detectModel())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        val activity = controller.get()
        val results = mutableListOf<Boolean>()
        // Made with the activity, as the main screen makes it.
        val manager = object : UsbPermissionManager(activity) {
            override fun onUsbPermissionResult(granted: Boolean) { results.add(granted) }
            override fun onUsbPermissionGranted() { viewModel.onUsbPermissionGranted() }
            override fun onPermissionDenied(permission: String) {}
            override fun onPermissionNeverAsk(permission: String) {}
            override fun onUsbDeviceChanged(action: String) {}
        }
        controller.create()
        manager.checkAttachedDevice()
        // onUsbPermissionResult has not been called, so the request itself did not fail.
        assertTrue("no request failed", results.isEmpty())
        // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, so a
        // non-null answer proves the manager built one with this action and package.
        assertNotNull("the system was asked with the app's permission intent", PendingIntent.getBroadcast(app, 0,
            Intent("com.dalsabex.library.action.USB_PERMISSION").setPackage(app.packageName), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE))
        // The user allows it: the system answers on the app's own broadcast.
        attachModule(granted = true)
        activity.sendBroadcast(Intent("com.dalsabex.library.action.USB_PERMISSION").setPackage(app.packageName)
            .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        // onUsbPermissionGranted forwards to the view model, which connects; any first value ends
        // await, and it must be a Success.
        assertTrue(viewModel.connectResult.await() is Result2.Success)
    }

    @Test fun infoIsReadAndItsVersionsAreSupported() {
        val info = connect()
        assertEquals("SIM00000001", info.serialNumber)
        assertTrue(FpgaUpgradeManager.isSupported(info.firmwareVersion, info.hardwareVersion))
        assertEquals("0953560103", FpgaUpgradeManager.findVersionBean(info.firmwareVersion, info.hardwareVersion)!!.moduleId)
        // the frame layout follows the module's firmware date (the upgrade test may have flashed a newer one)
        val date = FpgaUpgradeManager.findVersionBean(info.firmwareVersion, info.hardwareVersion)!!.buildDate.toInt()
        // The expected size follows the build date: a firmware dated 20230105 is after 20220922
        // and gives 201248, while 20220922 itself is not after it and gives 102944.
        assertEquals(if (date > 20220922) 201248 else 102944, AppConfig.bufferSize)
    }

    @Test fun infoFailsWhileTheModuleIsClosed() {
        // Logging out closes the module, so the info request made through setUp's view model posts
        // an Error.
        F2UsbModuleHelper.USB_Logout()
        viewModel.requestModuleInfo()
        assertEquals(Result2.Error(2, "查询模块信息失败"), viewModel.moduleInfoResult.await())
    }

    @Test fun brightnessContrastAndPaletteAreSetAndReadBack() {
        connect()
        ViewerSettings.isReady = true // the viewer marks the module ready on its first frame
        viewModel.setImageBrightNess(70)
        // Success messages also arrive through m_errorLiveData as Success data, so the wait names
        // the exact message for this setting.
        viewModel.m_errorLiveData.awaitData { it == "更新图像亮度成功" }
        viewModel.getImageBrightNess()
        // The read-back arrives as text, the value appended to a fixed prefix.
        assertEquals("获取图像亮度70", viewModel.m_brightnessATCLumiLive.awaitData())
        viewModel.setImageContrast(30)
        viewModel.m_errorLiveData.awaitData { it == "更新图像对比度成功" }
        viewModel.getImageContrast()
        assertEquals("获取图像对比度30", viewModel.m_ImageAdjustLive.awaitData())
        // 9998 travels as the device's special flag and comes back as 9998.
        viewModel.setImageEnhancement(RecordInfo().apply { value = 9998 })
        viewModel.m_errorLiveData.awaitData { it == "开启图像增强成功" }
        assertEquals(1, F2UsbModuleHelper.USB_GetImageEnhancement().specialFlag)
        viewModel.getImageEnhancement()
        assertEquals(9998, viewModel.m_imageEnhancementLive.awaitData().value)
    }

    @Test fun thermometrySettingsAreSetAndReadBackWithTheAlarmOffValueKept() {
        connect()
        AppConfig.isDebugMode = false
        viewModel.setThermometryBasic(HotspotInfo().apply { alarm = "2000"; isAlarmEnabled = false; isHotspotTracking = true })
        viewModel.m_HigTemperatLive.awaitData()
        // With the alarm off, the module is given 4600 rather than 2000, yet the read below
        // returns 2000, so the entered value is kept apart from what the module holds.
        assertEquals("4600", F2UsbModuleHelper.USB_GetThermometryBasicParam().alarm)
        viewModel.getThermometryBasic()
        val read = viewModel.m_temperatureSetLive.awaitData()
        assertEquals("2000", read.alarm)
        assertFalse(read.isAlarmEnabled)
        assertTrue(read.isHotspotTracking)
        assertEquals(1, read.tempMode)
    }

    private fun streamInto(frames: MutableList<IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV_OFFLINE>) {
        // Each frame's buffer is copied into a new bean by BeanConverter; the first callback
        // argument is not used.
        val callback = FStreamCallBack { _, frame ->
            frames.add(IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV_OFFLINE().also { BeanConverter.bufferToBean(it, frame.pBuf) })
        }
        // The holder's first callback is empty; only the second records frames.
        viewModel.startStreamPreview(DualStreamCallbackHolder(object : HCUSBSDKByJNA.FStreamCallBack {}, callback))
    }

    @Test fun streamPreviewStartsFramesArriveAndItStops() {
        connect()
        // Frames are added from the stream's callback while this thread reads the size, hence a
        // copy-on-write list.
        val frames = CopyOnWriteArrayList<IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV_OFFLINE>()
        streamInto(frames)
        viewModel.m_startStreamPreviewLive.awaitData()
        val end = System.currentTimeMillis() + 3000
        // Waits up to 3 s for three frames; the assertion below fails if fewer came.
        while (frames.size < 3 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(frames.size >= 3)
        val frame = frames.last().ifrRealtimeTmOutcomeUploadInfo
        assertEquals(36.5f, frame.fMaxTmp, 1f)
        assertTrue(frame.fMinTmp < frame.fAvrTmp && frame.fAvrTmp < frame.fMaxTmp)
        viewModel.stopStreamPreview()
        viewModel.m_PreviewStateLive.awaitData { it == "关闭流预览成功" }
        // The count at stop must not grow over the next 150 ms, showing the callback is no longer
        // fed.
        val stopped = frames.size
        Thread.sleep(150)
        assertEquals(stopped, frames.size)
    }

    @Test fun fpgaUpgradeIsFoundFromTheVersionsAndRunsToTheEnd() {
        val info = connect()
        val version = FpgaUpgradeManager.parseUsbModuleVersion(info.firmwareVersion, info.hardwareVersion)!!
        val dir = File(FpgaUpgradeManager.getUpgradeDirectory()).apply { mkdirs() }
        // Two packages: one for this module's id dated 20991231, and a 10-byte one for another id
        // that must not be picked.
        File(dir, "MODULE_0953560103_UVC_APP_020011_20991231_FPGA_033702_0953560103.bin").writeBytes(ByteArray(40000))
        File(dir, "MODULE_0953560101_UVC_APP_020011_20991231_FPGA_013502_0953560101.bin").writeBytes(ByteArray(10))
        val (path, buildDate) = FpgaUpgradeManager.findUpgradeFile(dir.path, version)
        assertEquals("20991231", buildDate)
        assertTrue(path.endsWith("0953560103.bin"))
        F2UsbModuleHelper.USB_Upgrade(path)
        val seen = mutableSetOf<Int?>()
        val end = System.currentTimeMillis() + 5000
        // Polls the upgrade state every 2 ms, within 5 s, until its first value is 1, gathering
        // the states passed on the way.
        while (F2UsbModuleHelper.USB_GetUpgradeState().first != 1 && System.currentTimeMillis() < end) {
            seen.add(F2UsbModuleHelper.USB_GetUpgradeState().first)
            Thread.sleep(2)
        }
        assertEquals(Pair<Int?, Int?>(1, 100), F2UsbModuleHelper.USB_GetUpgradeState())
        // The run must have passed through state 2 before ending at 1 with 100.
        assertTrue(seen.contains(2))
        F2UsbModuleHelper.USB_SetSystemReboot()
        // After the reboot the module is connected from scratch, and its info now carries the
        // flashed build date.
        val upgraded = connect()
        assertEquals("20991231", FpgaUpgradeManager.findVersionBean(upgraded.firmwareVersion, upgraded.hardwareVersion)!!.buildDate)
        // Once the module runs the 20991231 build, the same directory yields the empty pair.
        assertEquals(Pair("", ""), FpgaUpgradeManager.findUpgradeFile(dir.path,
            FpgaUpgradeManager.parseUsbModuleVersion(upgraded.firmwareVersion, upgraded.hardwareVersion)!!))
    }

    @Test fun overlayTextComesFromThermalInfoBuilderForAFrame() {
        connect()
        val frames = CopyOnWriteArrayList<IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV_OFFLINE>()
        streamInto(frames)
        val end = System.currentTimeMillis() + 3000
        while (frames.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        viewModel.stopStreamPreview()
        val frame = frames.first()
        ViewerSettings.isShown = true
        ViewerSettings.timeout = "1300" // alarm above 30.0
        ThermalInfoBuilder.setStreamInfo(frame)
        val info = ThermalInfoBuilder.createPrivateInfo(true)

        // Joins a label's bytes up to its length with the temperature_accuracy field read as one
        // character.
        fun text(c: HCUSBCameraSDKBy.FONT_SHOW_CONTROL) = String(c.preBuf.buf, 0, c.preBuf.len) + c.temperature_accuracy.toInt().toChar()
        val region = info.temp_Info.Upload.ifrOutcomeList.ifrOutcome[0]
        val shown = info.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[0]
        assertEquals("K1", String(region.name, 0, 2))
        // Entries 1 to 3 of the top-left list carry the Max, Min and Avg labels.
        assertEquals(listOf("Max+", "Min+", "Avg+"), (1..3).map { text(shown.tempListSC.lefTopSC.tempSC[it]) })
        assertEquals(frame.ifrRealtimeTmOutcomeUploadInfo.ifrOutcomeInfoArr[0].maxTmp, region.maxTmp)
        assertEquals(frame.ifrRealtimeTmOutcomeUploadInfo.fMaxTmp, info.temp_Info.GlobalInfo.maxTmp)
        assertEquals(0xFF, shown.ruleSC.colorRGBA) // red: K1 is above the alarm
        // The second region is not flagged with the same color.
        assertNotEquals(0xFF, info.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[1].ruleSC.colorRGBA)
    }

    @Test fun aManagerMadeOnACreatedOwnerHearsTheModuleUnplugged() {
        // setup() brings the activity past creation before the manager is made on its lifecycle.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val actions = mutableListOf<String>()
        UsbActionManager(activity.lifecycle) { actions.add(it) }
        activity.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED))
        // The broadcast is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(UsbManager.ACTION_USB_DEVICE_DETACHED), actions)
    }

    @Test fun aRegionWithItsPointsIsSerializedAndReadBack() {
        val region = ThermometryRegionExpertBean(name = "K1", pointNum = 2, pointList = mutableListOf(Point(10, 20), Point(30, 40)))
        // Written and read with Java object streams in memory; the read copy must equal the
        // original, points included.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(region) } }.toByteArray()
        assertEquals(region, ObjectInputStream(bytes.inputStream()).readObject())
    }

    @Test fun theF1ControllerTellsItsListenerWhenTheOpenedModulesInfoIsReady() {
        attachModule(granted = true)
        var ready = false
        val controller = UsbCameraController()
        // The listener is set after construction and ready is checked right after getVersion with
        // no looper run, so the callback comes on this thread before the assertion.
        controller.listener = object : EmptyListener() { override fun onPropertyReceived() { ready = true } }
        assertEquals(1, controller.getVersion().code)
        assertTrue(ready)
    }
}
