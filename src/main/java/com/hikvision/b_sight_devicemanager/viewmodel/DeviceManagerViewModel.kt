/*
 * Holds the home screen's device list and rebuilds each row's connection status, action entries
 * and sort key. Stored observation devices, wild-cover cameras and warranty records come in
 * through the update methods. These merge them into the shared devices list by serial number and
 * then call getSortedDeviceManagerList. That rebuild reads the global SADP, camera-info,
 * device-name and token state, so that state must be current before it runs, and it posts the
 * sorted list through deviceListResultLiveData. The other LiveData fields carry one-off events for
 * refresh, delete, update, warranty and selection, sent with postValue so any thread may post
 * them.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.data.DeviceFunctionFactory
import com.hikvision.b_sight_devicemanager.data.FunctionType
import com.hikvision.b_sight_devicemanager.databinding.HomePageBinding
import com.hikvision.b_sight_devicemanager.dialog.DeviceModelConverter
import com.jalvotec.commonsdk.data.CameraInfo
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.entry.DeviceManagerModel
import hik.common.sight.businesscommon.entry.DeviceStatus
import hik.common.sight.businesscommon.entry.DeviceType
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.networkmodule.banner.repository.Banner
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.utils.getSerialNum
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.businesscommon.utils.stringToBitmap
import hik.common.sight.businesscommon.utils.subSerialNum
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera
import app.log.Logger
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DeviceManagerViewModel : ViewModel() {
    var loading = false
    /**
     * Binding reference held by the view model; onCleared sets it back to null.
     */
    var deviceSession: HomePageBinding? = null
    private var loadingState = MutableLiveData(false)
    var addButtonVisible = false
    var allSelected = false
    var selectionMode = false
    var searchKeyword = ""
    /**
     * Shared by every update method and the rebuild. Because it is a CopyOnWriteArrayList, each
     * forEach walks a snapshot, so removing rows inside those loops does not throw
     * ConcurrentModificationException.
     */
    val devices = CopyOnWriteArrayList<DeviceManagerModel>()
    /**
     * Latest camera versions, replaced whole by updateWildCoverCameras and read back by
     * getCameraVersionList.
     */
    var functionGroups = listOf<WildCoverCamera>()

    private val refreshResult = MutableLiveData<Event<Unit>>()

    val refreshResultLiveData: LiveData<Event<Unit>>
        get() = refreshResult

    val warrantyDevices = mutableListOf<RemoteWarrantyDevice>()

    /**
     * Only this class can reassign it; updateWarrantyDevices refills it in place, and
     * updateWildCoverDevices checks new camera rows against it.
     */
    var remoteWarrantyDevices = mutableListOf<RemoteWarrantyDevice>()
        private set

    private var selectedSerialNum = MutableLiveData<Event<String>>()

    val selectedSerialNumLiveData: LiveData<Event<String>>
        get() = selectedSerialNum

    var sortEnabled = false

    private var cameraListResult = MutableLiveData<Event<List<CameraInfo>>>()

    var updateResult = MutableLiveData<Event<Unit>>()
        private set

    private val deleteResult = MutableLiveData<Event<Unit>>()

    val deleteResultLiveData: LiveData<Event<Unit>>
        get() = deleteResult

    val bannerList = mutableListOf<Banner>()
    val tabIds = listOf<Int>(
        R.drawable.device_02
    )

    var banner: Banner? = null

    var qrBitmap: Bitmap? = null

    val warrantyResult = MutableLiveData<Event<Unit>>()

    private val deviceListResult = MutableLiveData<Event<List<DeviceManagerModel>>>()

    val deviceListResultLiveData: LiveData<Event<List<DeviceManagerModel>>>
        get() = deviceListResult

    // Home screen state kept across its view: refresh flags, the one confirm dialog, the login state.
    var observationRefreshing = false
    var wildCoverRefreshing = false
    var confirmDialogShown = false
    var isLogin = false
    val connectSuccessEvent = MutableLiveData<Unit>()
    val dismissLoadingEvent = MutableLiveData<Unit>()

    /** The saved Wi-Fi cameras, USB modules and sonars replace the ones in the list; deleted ones leave it. */
    fun updateObservationDevices(list: List<ObservationDevice>) {
        // Rows marked deleted count as absent, so the next step drops them from the list.
        val local = list.filter { !it.deleted }
        // Wild-cover rows are left alone here because they come from updateWildCoverDevices; any
        // other row whose serial is missing from the stored list is removed.
        devices.removeAll { it.deviceType != DeviceType.WildCover && local.none { d -> d.serialNum == it.serialNo } }
        // Replaced rows keep their register flag through upsertDevice; the rebuild then sets their
        // status and entries again.
        local.forEach { upsertDevice(DeviceModelConverter.toDeviceManagerModel(it, true)) }
        getSortedDeviceManagerList()
    }

    /** Reloads the list from the stored devices, so a name written there shows on its row. */
    fun refreshDeviceList(): Job = viewModelScope.launch {
        // Takes only the first value the repository flow emits, so this is a one-shot reload, not
        // a live subscription.
        updateObservationDevices(ObservationDeviceRepository().observeDevices(sortedByLoginTime = true).first())
    }

    /**
     * Replaces every wild-cover row with one row per given camera, so a camera left out of the
     * list disappears from it.
     */
    fun updateWildCoverDevices(list: List<WildCoverCamera>) {
        removeWildCoverDevices()
        list.forEach {
            val model = DeviceModelConverter.wildCoverToDeviceModel(it)
            // Wild-cover rows were cleared above, so this flag stays unless the serial matches a
            // remaining row in upsertDevice, whose flag then wins.
            if (hasWarrantySerial(remoteWarrantyDevices, model.serialNo)) model.isRegister = true
            upsertDevice(model)
        }
        getSortedDeviceManagerList()
    }

    /**
     * Refills the stored warranty list in place and sets each row's register flag from it before
     * the rebuild, so registered rows lose their register entry; the warranty event is posted
     * last.
     */
    fun updateWarrantyDevices(list: List<RemoteWarrantyDevice>) {
        remoteWarrantyDevices.clear()
        remoteWarrantyDevices.addAll(list)
        updateRegisterStatus(list)
        getSortedDeviceManagerList()
        notifyWarrantyChanged()
    }

    fun onAddDeviceClicked(view: View) {
        // The scan view reports type 3 and every other view reports type 1; both then open the
        // add-device destination.
        if (view.id == R.id.scanDeviceView) {
            Analytics.trackEventWithParams("Home_AddDevice", EventParams.createIntParam("type", 3))
        } else {
            Analytics.trackEventWithParams("Home_AddDevice", EventParams.createIntParam("type", 1))

        }
        view.findNavController().navigate(R.id.addDeviceDestination)
    }

    fun triggerRefresh() {
        refreshResult.postValue(Event(Unit))
    }
    /**
     * Replaces the global camera info list in place; the rebuild treats a wild-cover row as
     * connected only when its serial is found there, so call this before
     * getSortedDeviceManagerList.
     */
    fun saveCameraInfos(cameraInfos: List<CameraInfo>) {
        GlobalState.cameraInfoList.apply {
            clear()
            addAll(cameraInfos)
        }
    }
    /**
     * Sets every row's flag, including false for a row whose serial is not in the given list; the
     * entries are not rebuilt here.
     */
    fun updateRegisterStatus(warrantyDevices: List<RemoteWarrantyDevice>) {
        devices.forEach { device ->
            device.isRegister = hasWarrantySerial(warrantyDevices, device.serialNo)
        }
    }
    /**
     * Only observation rows change: the chosen serial becomes Connecting, other disconnected rows
     * become OtherConnecting, and connected rows keep their status. The next rebuild overwrites
     * these statuses from the SADP list.
     */
    fun markConnecting(serialNum: String) {
        devices.forEach { device ->
            if (device.deviceType == DeviceType.Observation) {
                when (device.serialNo) {
                    serialNum -> device.deviceStatus = DeviceStatus.Connecting
                    else -> {
                        if (device.deviceStatus == DeviceStatus.Disconnect) {
                            device.deviceStatus = DeviceStatus.OtherConnecting
                        }
                    }
                }
            }
        }
    }
    fun setSelectedSerialNum(serialNum: String) {
        selectedSerialNum.postValue(Event(serialNum))
    }
    fun notifyWarrantyChanged() {
        warrantyResult.postValue(Event(Unit))
    }
    fun notifyDeleteDone() {
        deleteResult.postValue(Event(Unit))
    }
    /**
     * Matches a row whose serial equals the new one or the value subSerialNum gives for it. The
     * match is removed and the new row is appended at the end with the old register flag, so row
     * order is restored only by the next rebuild.
     */
    fun upsertDevice(newDevice: DeviceManagerModel) {
        val existing = devices.firstOrNull {
            it.serialNo == newDevice.serialNo || it.serialNo == subSerialNum(newDevice.serialNo)
        }
        if (existing != null) {
            devices.remove(existing)
            newDevice.isRegister = existing.isRegister
            devices.add(newDevice)
        } else {
            devices.add(newDevice)
        }
    }
    fun notifyUpdateDone() {
        updateResult.postValue(Event(Unit))
    }
    fun updateCameraList(cameraInfos: List<CameraInfo>) {
        cameraListResult.postValue(Event(cameraInfos))
    }
    // Called by the app's MainActivity (wild-cover camera sync): the cameras' latest versions.
    fun updateWildCoverCameras(cameras: List<WildCoverCamera>) {
        functionGroups = cameras
    }

    fun getCameraVersionList(): List<WildCoverCamera> = functionGroups

    /** A camera with battery whose latest version is newer: its row shows the update. */
    fun checkCameraUpdate(serialNo: String) {
        // Only the first exact serial match is marked; with no match nothing is posted. The update
        // entry itself appears only after the next rebuild.
        devices.firstOrNull { it.serialNo == serialNo }?.let {
            it.hadUpdate = true
            notifyUpdateDone()
        }
    }

    /**
     * Removes every wild-cover row; the remaining rows' entries and order are not rebuilt here.
     */
    fun removeWildCoverDevices() {
        devices.forEach { device ->
            if (device.deviceType == DeviceType.WildCover) {
                devices.remove(device)
            }
        }
    }
    /**
     * Removes only the first row with that serial and returns true, so duplicates stay; the list
     * is not rebuilt or posted here.
     */
    fun deleteDevice(serialNum: String): Boolean {
        devices.forEach { device ->
            if (device.serialNo == serialNum) {
                devices.remove(device)
                Logger.info(TAG, "delete device success $serialNum")
                return true
            }
        }
        Logger.info(TAG, "delete failed for no serialNum")
        return false
    }
    /**
     * A blank code returns null without calling stringToBitmap.
     */
    fun decodeImage(imageCode: String): Bitmap? {
    return if (imageCode.isNotBlank()) stringToBitmap(imageCode) else null
}

    /**
     * Compares the camera serial as text and returns the first match, or null when none matches.
     */
    fun findCameraInfo(cameraInfos: List<CameraInfo>, serialNum: String): CameraInfo? {
        cameraInfos.forEach { cameraInfo ->
            if (cameraInfo.serial.toString() == serialNum) {
                return cameraInfo
            }
        }
        return null
    }
    /**
     * Each SADP serial goes through getSerialNum before the comparison, so the row's serial is
     * matched against that converted form.
     */
    private fun hasSadpSerial(sadpDevices: List<SADPDevice>, serialNum: String): Boolean {
    return sadpDevices.any { sadpDevice ->
        serialNum == getSerialNum(sadpDevice.serialNo)
    }
}

    private fun hasWarrantySerial(
    warrantyDevices: List<RemoteWarrantyDevice>,
    serialNum: String
): Boolean {
    return warrantyDevices.any { device ->
        device.serialNumber == serialNum
    }
}
    /**
     * A missing value shows as full: null gives "100%", and 57 gives "57%".
     */
    private fun formatPercent(value: Int?): String {
    return if (value != null) "$value%" else "100%"
}
    override fun onCleared() {
        super.onCleared()
        deviceSession = null
    }

    /**
     * 获取设备管理界面展示的列表
     */
    fun getSortedDeviceManagerList(): Job = viewModelScope.launch {

        // Runs on viewModelScope and returns its Job; each call rebuilds every row's status,
        // entries and sort key from the current global state. The time read once here is the base
        // of every offset sort key.
        val time = System.currentTimeMillis()

        devices.forEachIndexed { index, device ->
            Logger.debug(TAG, "getSortedDeviceManagerList  $device")
            // Entries are built from scratch on every call, so repeated rebuilds do not stack
            // duplicates.
            device.functionList.clear()
            // Rows of any other type fall through with an empty entry list and keep their status
            // and key.
            when (device.deviceType) {
                DeviceType.Observation -> {
                    // A camera counts as connected only while its serial is in the global SADP
                    // device list; its preview and album entries are enabled from the same flag.
                    val containSadp = hasSadpSerial(GlobalState.sadpDevices, device.serialNo)
                    device.deviceStatus = if (containSadp) {
                        // Offsets group the rows for the descending sort. With T as the time
                        // above, connected wild-cover gets T+9,000,000−index, USB T+8,000,000,
                        // camera T+7,000,000−index and offline wild-cover T+6,000,000−index.
                        // Subtracting the pre-sort index keeps earlier rows first within a group:
                        // indexes 0 and 2 give T+7,000,000 and T+6,999,998.
                        device.loginTimeStamp = time + 7000_000 - index
                        DeviceStatus.Connected
                    } else {
                        DeviceStatus.Disconnect
                    }

                    /**
                     * 1、摄像头设备添加 “实时预览” + "远程相册" + "注册" + "升级" + "详情"
                     */

                    device.functionList.apply {
                        add(
                            DeviceFunctionFactory.create(
                                FunctionType.START_PREVIEW,
                                containSadp
                            )
                        )
                    }
                    device.functionList.apply {
                        add(
                            DeviceFunctionFactory.create(
                                FunctionType.REMOTE_ALBUM,
                                containSadp
                            )
                        )
                    }

                    // The register entry is offered only in the wild-cover version and only for
                    // rows not yet registered.
                    if (isWildCoverVersion() && !device.isRegister) {
                        device.functionList.apply {
                            add(
                                DeviceFunctionFactory.create(
                                    FunctionType.REGISTER
                                )
                            )
                        }
                    }

                    //设备升级功能入口
                    if (device.hadUpdate) {
                        //判断当前点击升级的版本是否与固件版本一致
                        if (device.clickedUpdateVersion != device.firmwareVersion) {
                            device.functionList.apply {
                                add(DeviceFunctionFactory.create(FunctionType.DEVICE_UPDATE_NEW))
                            }
                        } else {
                            device.functionList.apply {
                                add(DeviceFunctionFactory.create(FunctionType.DEVICE_UPDATE))
                            }
                        }
                    }

                    device.functionList.apply {
                        add(DeviceFunctionFactory.create(FunctionType.DETAIL))
                    }
                }
                DeviceType.Sonar -> {
                    // A sonar is connected when its serial equals the global device name; its key
                    // is the current time with no offset, so it sorts below the offset groups.
                    val sonarConnected = device.serialNo == GlobalState.deviceName
                    device.deviceStatus =
                        if (sonarConnected) {
                            device.loginTimeStamp = System.currentTimeMillis()
                            DeviceStatus.Connected
                        } else {
                            DeviceStatus.Disconnect
                        }

                    /**
                     * 2、声呐设备添加 "进入声呐" + "历史记录" + "详情"
                     */
                    device.functionList.clear()
                    device.functionList.apply {
                        add(
                            DeviceFunctionFactory.create(
                                FunctionType.OPEN_SONAR,
                                sonarConnected
                            )
                        )
                    }
                    device.functionList.apply {
                        add(DeviceFunctionFactory.create(FunctionType.HISTORY))
                    }
                    device.functionList.apply {
                        add(DeviceFunctionFactory.create(FunctionType.DETAIL))
                    }
                }
                DeviceType.USBModule -> {
                    // A USB module is connected when its serial equals the cached token; with no
                    // index term, several connected modules share one key.
                    val usbCodec = device.serialNo == GlobalState.cachedToken
                    device.deviceStatus = if (usbCodec) {
                        device.loginTimeStamp = time + 8000_000
                        DeviceStatus.Connected
                    } else {
                        DeviceStatus.Disconnect
                    }

                    /**
                     * 3、USB 模块添加 “实时预览” + "注册" + "升级" + "详情"
                     */
                    device.functionList.clear()
                    device.functionList.apply {
                        add(DeviceFunctionFactory.create(FunctionType.START_PREVIEW, usbCodec))
                    }
                    if (isWildCoverVersion() && !device.isRegister) {
                        device.functionList.apply {
                            add(
                                DeviceFunctionFactory.create(
                                    FunctionType.REGISTER
                                )
                            )
                        }
                    }
                    // The update entry needs both a pending update and a live connection.
                    if (device.hadUpdate && usbCodec) {
                        if (device.clickedUpdateVersion != device.firmwareVersion) {
                            //判断当前点击升级的版本是否与固件版本一致
                            device.functionList.apply {
                                add(DeviceFunctionFactory.create(FunctionType.DEVICE_UPDATE_NEW))
                            }
                        } else {
                            device.functionList.apply {
                                add(DeviceFunctionFactory.create(FunctionType.DEVICE_UPDATE))
                            }
                        }
                    }
                    device.functionList.apply {
                        add(DeviceFunctionFactory.create(FunctionType.DETAIL))
                    }
                }
                DeviceType.WildCover -> {
                    // Connection here means only that the camera info list saved by
                    // saveCameraInfos holds this serial. Battery and signal are refreshed only
                    // then, so offline rows keep their last values.
                    val cameraInfo = findCameraInfo(GlobalState.cameraInfoList, device.serialNo)
                    val cameraStatus = cameraInfo?.info
                    val isWildCoverConnected = cameraInfo != null
                    if (isWildCoverConnected) {
                        device.battery = formatPercent(cameraStatus?.battery)
                        device.singal = formatPercent(cameraStatus?.csq)
                        device.loginTimeStamp = time + 9000_000 - index
                        device.deviceStatus = DeviceStatus.Connected
                    } else {
                        device.deviceStatus = DeviceStatus.Disconnect
                        device.loginTimeStamp = time + 6000_000 - index
                    }
                    device.functionList.clear()

                    /**
                     * 4、WildCover 设备添加 "云相册" + "计划" + "注册" + "升级" + "详情"
                     */
                    device.functionList.apply {
                        add(DeviceFunctionFactory.create(FunctionType.COULD_ALBUM, isWildCoverConnected))
                    }
                    device.functionList.apply {
                        add(DeviceFunctionFactory.create(FunctionType.PLAN, isWildCoverConnected))
                    }

                    // 离线设备也需要展示注册按钮
                    if (!device.isRegister) {
                        device.functionList.apply {
                            add(
                                DeviceFunctionFactory.create(
                                    FunctionType.REGISTER
                                )
                            )
                        }
                    }
                    // As for USB, the update entry needs a connection; here the clicked version is
                    // compared with decodeVersion instead of firmwareVersion.
                    if (device.hadUpdate && isWildCoverConnected) {
                        //判断当前点击升级的版本是否与解码版本一致
                        if (device.clickedUpdateVersion != device.decodeVersion) {
                            device.functionList.apply {
                                add(DeviceFunctionFactory.create(FunctionType.DEVICE_UPDATE_NEW))
                            }
                        } else {
                            device.functionList.apply {
                                add(DeviceFunctionFactory.create(FunctionType.DEVICE_UPDATE))
                            }
                        }
                    }
                    device.functionList.apply {
                        add(DeviceFunctionFactory.create(FunctionType.DETAIL))
                    }
                }
                else -> Unit
            }
        }

        // 按 loginTimeStamp 倒序排列，各类型/状态的时间戳已加上不同偏移量以便分组
        devices.let { list ->
            if (list.size > 1) {
                // Sorts in place; if that throws UnsupportedOperationException, a sorted copy is
                // written back into the list instead.
                try {
                    if (list.size > 1) {
                        list.sortWith(compareByDescending<DeviceManagerModel> { it.loginTimeStamp })
                    }
                } catch (e: UnsupportedOperationException) {
                    val sortedList = list.toMutableList()
                    if (sortedList.size > 1) {
                        sortedList.sortWith(compareByDescending { it.loginTimeStamp })
                    }
                    list.clear()
                    list.addAll(sortedList)
                }
            }
        }

        // The devices list itself is posted, not a copy, so observers read the same rows that
        // later calls change.
        deviceListResult.postValue(Event(devices))
    }

    companion object {
        private const val TAG = "DeviceManagerViewModel"
    }
}
