/*
 * Acts as the app's single host screen: it holds the navigation container and the bottom tab bar,
 * and joins many view models to the shared GlobalState. onCreate sets the language and app flags,
 * binds the layout, creates view models, registers the LiveData observers and the network
 * observers, and runs privacy-dependent setup only after privacy is agreed or when
 * GlobalState.isAgm() is set. In the Wi-Fi device path, search results fill the SADP list. A found
 * device is then activated or logged in, and each answer triggers the next request (ability,
 * firmware codes, name, info), with results saved to the local device store. USB devices go
 * through attach, permission, connect and module info before they are stored and the viewer opens.
 * Cloud cameras are fetched, given their latest versions and rebuilt into the device list by
 * setCameraInfoList. The top-level functions let helper jobs and listeners reach the activity's
 * internal members.
 */
package com.hikvision.hikmicrosight

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.usb.UsbManager
import android.net.Network
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.google.gson.Gson
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.ext.hideKeyboard
import com.dalsabex.library.image.SpUtils
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.manager.UsbPermissionManager
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.provider.UsbViewModelModule
import com.dalsabex.viewercommon.resource.Result2
import com.dalsabex.viewercommon.model.mode.ConnectMode
import com.dalsabex.viewercommon.usb.adapter.UsbViewerModule
import com.dalsabex.viewercommon.navigation.navigateByUri
import com.dalsabex.viewercommon.thermal.FpgaUpgradeManager
import com.hikvision.b_sight_devicemanager.dialog.DeviceModelConverter
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceSetViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceUpdateInfoViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.ViewModelFactory
import com.hikvision.b_sight_devicemanager.viewmodel2.FirmwareUpdateViewModel
import com.hikvision.b_sight_home.password.PasswordDialog
import com.hikvision.b_sight_setting.utils.fromDeviceInfoEntry
import com.hikvision.b_sight_setting.utils.toDeviceInfo
import com.hikvision.b_sight_setting.utils.toObservationDevice
import com.hikvision.b_sight_setting.utils.fromLocalDeviceUpdateInfo
import com.hikvision.b_sight_setting.viewmodel.ForumViewModel
import com.hikvision.hikmicrosight.databinding.ActivityMainBinding
import com.hikvision.hikmicrosightGoogle.R
import com.hikvision.payment.fragment.MembershipViewModel
import com.jalvotec.commonsdk.data.CameraInfo
import hik.common.sight.businesscommon.AlbumSource
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.PaymentCache
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.viewmodel2.ActiveViewModel
import hik.common.sight.businesscommon.viewmodel2.DeviceLoginViewModel
import hik.common.sight.businesscommon.viewmodel2.DeviceSearchViewModel
import hik.common.sight.businesscommon.viewmodel2.DeviceViewModel
import hik.common.sight.businesscommon.entry.DeviceInfo
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.entry.ISAPIDeviceInfoStatus
import hik.common.sight.businesscommon.entry.LocalDeviceUpdateInfo
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.ktx.appViewModel
import hik.common.sight.businesscommon.ktx.getErrorDescription
import hik.common.sight.businesscommon.ktx.getMainHandler
import hik.common.sight.businesscommon.observation.LocalObservationDeviceViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.login.SadpDeviceStatus
import hik.common.sight.businesscommon.navigateDeepLink
import hik.common.sight.businesscommon.navigateTo
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.guidance.viewmodel.GuidanceCache
import hik.common.sight.businesscommon.guidance.viewmodel.GuidanceViewModel
import hik.common.sight.businesscommon.privacy.viewmodel.PolicyViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.LanguageUtils
import hik.common.sight.businesscommon.utils.NetStateChangeReceiver
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.WifiChangedObserver
import hik.common.sight.businesscommon.utils.agreePrivacy
import hik.common.sight.businesscommon.utils.checkPrivacyAgree
import hik.common.sight.businesscommon.utils.getSerialNum
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.businesscommon.utils.isScenePermissionEnable
import hik.common.sight.businesscommon.utils.isValidWildCoverUid
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.callback.LocalWildCoverDeviceViewModel
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera
import hik.common.sight.uicommon.widget.CommonDialog
import hik.common.sight.uicommon.widget.WebPrivacyDialog
import hik.common.sight.uicommon.widget.util2.showToastText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import androidx.lifecycle.MutableLiveData
import app.log.Logger
import org.json.JSONException
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.hikvision.hikmicrosightGoogle.BuildConfig
import com.hikvision.payment.bean.Product
import com.hikvision.payment.bean.Promotion
import hik.common.sight.businesscommon.SightState
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.DetailGuidance
import hik.common.sight.businesscommon.utils.NetStateChangeObserver
import hik.common.sight.businesscommon.utils.NetworkType
import hik.common.sight.businesscommon.utils.revokePrivacy
import hik.common.sight.businesscommon.userlogin.ApiResultCode
import timber.log.Timber

// Accessors the activity's helper jobs and listeners use.
internal fun getFirmwareUpdateViewModel(activity: MainActivity) = activity.firmwareUpdateViewModel
internal fun getDeviceManagerViewModel(activity: MainActivity) = activity.deviceManagerViewModel
internal fun getLocalObservationViewModel(activity: MainActivity) = activity.localObservationDeviceViewModel
internal fun getConnectionObserver(activity: MainActivity) = activity.firmwareDownloadListener
internal fun getSsid(activity: MainActivity) = activity.getSsidFormWifiManager()
internal fun getSearchJob(activity: MainActivity) = activity.searchJob
/**
 * Only stores the reference; the job held here is the one onWifiDisconnected cancels.
 */
internal fun setSearchJob(activity: MainActivity, job: Job?) {
    activity.searchJob = job
}
internal fun setCameraInfoListStatic(
    activity: MainActivity, cameraInfoList: List<CameraInfo>, camerasList: List<WildCoverCamera>
) = activity.setCameraInfoList(cameraInfoList, camerasList)
/**
 * A null localDevice leads setSadpDeviceStatus to the not-logged-on state for an activated device.
 */
internal fun updateSadpStatusStatic(activity: MainActivity, device: SADPDevice, localDevice: ObservationDevice?) =
    activity.setSadpDeviceStatus(device, localDevice)
/**
 * Makes the device the current one and then starts activation or login according to its SADP
 * status.
 */
internal fun tryAutoLoginStatic(activity: MainActivity, device: DeviceViewModel) = activity.tryAutoLogin(device)
internal fun requestCameraPermissionStatic(activity: MainActivity) = activity.requestCameraPermission()

/**
 * A search result updates the SADP list; the first device found on this network is then bound and
 * logged in to (its remembered password, or the default one), on the main thread.
 */
internal fun handleSearchResultStatic(activity: MainActivity, deviceInfo: Pair<SADPDevice, Int>) {
    // The list is updated before anything else, so a removed device (status 3) has already left
    // GlobalState's SADP list when the early return below happens.
    activity.onSearchDeviceChanged(deviceInfo)
    // Status 3 is the removal case in onSearchDeviceChanged, so a device that disappears never
    // starts a bind.
    if (deviceInfo.second == 3) return
    activity.lifecycleScope.launch(Dispatchers.Main) {
        // Once a device is current, later search results do not start another bind;
        // currentDeviceStatus is only cleared by onWifiDisconnected and onDestroy.
        if (activity.currentDeviceStatus != null) return@launch
        // The stored device is looked up by the serial that getSerialNum derives from the SADP
        // serial, the same key refreshDeviceStatusEvent uses.
        val serial = getSerialNum(deviceInfo.first.serialNo)
        // Waits at most 2000 ms for the first stored entry; on timeout localDevice is null and the
        // bind job is given null, which setSadpDeviceStatus treats as not logged on.
        val localDevice = withTimeoutOrNull(2000) { activity.localObservationDeviceViewModel.queryDeviceFlow(serial).first() }
        DeviceWifiBindJob(activity, deviceInfo.first).invoke(localDevice)
    }
}

/**
 * Every screen is a fragment in the navigation container with id content; the activity owns the
 * shared flows that outlive any single screen, such as device search and login, USB module
 * handling, cloud camera lists, privacy, guidance and payment prefetch.
 */
class MainActivity : AppCompatActivity() {

    private var isSearching = false
    private lateinit var membershipViewModel: MembershipViewModel
    private var lastSelectedIndex: Int = -1
    /**
     * Read through getInstance() once at construction; most of the class calls
     * SettingConfig.getInstance() directly instead.
     */
    private var appSettings: SettingConfig = SettingConfig.getInstance()
    private lateinit var searchViewModel: DeviceSearchViewModel
    private lateinit var loginViewModel: DeviceLoginViewModel
    private lateinit var activeViewModel: ActiveViewModel
    /**
     * Created in initViewModels by ViewModelFactory.obtain and used for every view model that
     * needs the application-backed factory.
     */
    lateinit var viewModelFactory: ViewModelFactory
    internal lateinit var firmwareUpdateViewModel: FirmwareUpdateViewModel
    private lateinit var deviceSetViewModel: DeviceSetViewModel
    private lateinit var updateInfoViewModel: DeviceUpdateInfoViewModel
    private lateinit var forumViewModel: ForumViewModel
    internal lateinit var deviceManagerViewModel: DeviceManagerViewModel
    internal lateinit var localObservationDeviceViewModel: LocalObservationDeviceViewModel
    private lateinit var localWildCoverDeviceViewModel: LocalWildCoverDeviceViewModel
    private lateinit var wildCoverViewModel: CameraViewModel
    private val guidanceViewModel: GuidanceViewModel by viewModels()
    private val permissionViewModel: PermissionViewModel by viewModels()
    private lateinit var loginAndRegistViewModel: LoginAndRegistViewModel
    private lateinit var policyViewModel: PolicyViewModel
    private val cameraViewModel: CameraViewModel by viewModels()

    private lateinit var wildCoverCameraViewModel: CameraViewModel

    /**
     * Written only by PasswordConfirmAction before it signs in to the account.
     */
    private var inputPassword: String? = null

    /**
     * Set only through setLoginStatus.
     */
    private var isLogin = false

    /**
     * Resolves the fragment currently held by the content container; onBackPressed checks it for
     * an open privacy dialog.
     */
    private val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(com.dalsabex.thermallib.R.id.content)

    // 最近一次处理的 SADP 设备
    internal var currentDeviceStatus: DeviceViewModel? = null
    /**
     * Collects one device's details across the login chain: actionOnDeviceStatus sets type, serial
     * and IP, the loginInfo answer adds connection fields, cameraParaResult adds abilities, and
     * onLoginSuccess then publishes it through GlobalState.setCurrentDevice.
     */
    private var deviceInfoEntry: DeviceInfoEntry = DeviceInfoEntry()
    /**
     * Created on the first showLoginDialog call and reused afterwards, so its tip and password are
     * overwritten on each showing.
     */
    private var loginDialog: PasswordDialog? = null
    internal var searchJob: Job? = null
    /**
     * The password last typed into the login dialog; showLoginDialog resets it when no error text
     * is passed and falls back to the default password when it is empty.
     */
    private var password = ""
    private lateinit var binding: ActivityMainBinding
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    private lateinit var usbModuleInfoViewModel: UsbModuleInfoViewModel
    private lateinit var permissionTool: PermissionTool

    /**
     * Exposed to helper jobs through getConnectionObserver.
     */
    internal val firmwareDownloadListener = FirmwareDownloadListener(this)
    /**
     * Registered in initNetwork and unregistered in onDestroy, like netStateObserver below.
     */
    private val deviceWifiObserver = DeviceWifiListener()
    private val netStateObserver = NetStateLogger()

    /**
     * The activity's own handling runs before GlobalState.setWifiConnected, so on disconnect the
     * search and device state are already cleared when the flag turns false.
     */
    private val wifiObserver = object : WifiChangedObserver {
        override fun onNetConnected(network: Network) {
            Logger.i("MainActivity", "wifi connect")
            onWifiConnected()
            GlobalState.setWifiConnected(true)
        }

        override fun onNetDisconnected(network: Network) {
            Logger.i("MainActivity", "wifi disconnect")
            onWifiDisconnected()
            GlobalState.setWifiConnected(false)
        }
    }

    /**
     * UsbPermissionManager is built with the activity; requestCameraPermission calls its
     * checkAttachedDevice once the camera permission is granted.
     */
    private val usbPermissionCallback =
        object : UsbPermissionManager(this@MainActivity) {

            override fun onPermissionNeverAsk(usesPermission: String) {
                "onDeniedAndNeedGoToSettings: $usesPermission"
            }

            override fun onPermissionDenied(usesPermission: String) {
                "onDeniedAndShouldShowTips: $usesPermission"
            }

            override fun onUsbDeviceChanged(usbAction: String) {
                "onUsbDeviceAction: $usbAction"
                // On attach the viewer is flagged to open, so usbInfoObserver navigates to it once
                // module info arrives; camera permission is asked for first.
                if (usbAction == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
                    // usb插入
                    if (!isAgreePrivacy()) {
                        // Without privacy agreement, the viewer flag and the permission request
                        // wait for the agree callback; the return keeps them from running before
                        // that.
                        this@MainActivity.checkPrivacyAgree({ }, {
                            ViewerSettings.setNeedShowViewer(true)
                            requestCameraPermission()
                        })
                        return
                    }
                    ViewerSettings.setNeedShowViewer(true)
                    requestCameraPermission()
                } else if (usbAction == UsbManager.ACTION_USB_DEVICE_DETACHED) {
                    // usb拔出
                    GlobalState.setUsbSerialNumber(null)
                    // Detach replaces the stored module info with an empty one and resets both USB
                    // view models, then refreshes the device list so the module entry reflects the
                    // change.
                    ViewerSettings.setUsbModuleInfo(UsbModuleInfo())
                    usbModuleViewModel.onUsbDetached()
                    deviceManagerViewModel.triggerRefresh()
                    usbModuleInfoViewModel.reset()
                    usbModuleInfoViewModel.updateFirmwareInfo()
                }
            }

            override fun onUsbPermissionResult(isDenied: Boolean) {
                "usbPermissionDenied: $isDenied"
                if (!isDenied) {
                    showVersionUnavailableDialog { }
                }
            }

            // Forwards the grant to the module view model; the connect answer then arrives in
            // usbConnectObserver.
            override fun onUsbPermissionGranted() {
                usbModuleViewModel.onUsbPermissionGranted()
            }
        }

    /**
     * A success marks USB as connected and asks for module info, whose answer goes to
     * usbInfoObserver; an error clears the connected flag and shows a retry toast.
     */
    private val usbConnectObserver = Observer<Result2<String>> { result ->
        if (result is Result2.Success) {
            result.data
            "initObserve: 设备连接成功needShowViewer ${ViewerSettings.isNeedShowViewer()}"
            appViewModel().setUsbConnected(true)
            usbModuleViewModel.requestModuleInfo()
        } else if (result is Result2.Error) {
            appViewModel().setUsbConnected(false)
            showToastText(
                AppContextHolder.getAppContext().getString(R.string.ViewerDeviceConnectFailedAndRetry)
            )
        }
    }

    /**
     * Checks and completes the reported module info, stores it as a device, and may open the
     * viewer; a module that fails the support check or has no serial is not stored.
     */
    private val usbInfoObserver = Observer<Result2<UsbModuleInfo>> { result ->
        if (result is Result2.Success) {
            val usbModuleInfo: UsbModuleInfo = result.data
            var firmwareVersionDesc: String = usbModuleInfo.firmwareVersion
            var hardwareVersionDesc: String = usbModuleInfo.hardwareVersion
            "initObserve: 设备信息获取成功 firmwareVersionDesc $firmwareVersionDesc $hardwareVersionDesc"

            try {
                // 版本号格式不完整时，按默认模组补全版本及设备信息
                if (!(firmwareVersionDesc.contains("_") && hardwareVersionDesc.contains("_"))) {
                    val pair = parseVersionDesc(
                        firmwareVersionDesc,
                        hardwareVersionDesc, "0953560103"
                    )
                    firmwareVersionDesc = pair.first
                    hardwareVersionDesc = pair.second
                    if (usbModuleInfo.deviceID.isEmpty()) {
                        usbModuleInfo.deviceID = "E20Plus20220912AACHX53579691"
                    }
                    if (usbModuleInfo.deviceName.isEmpty()) {
                        usbModuleInfo.deviceName = "E20Plus"
                    }
                    usbModuleInfo.firmwareVersion = firmwareVersionDesc
                    usbModuleInfo.hardwareVersion = hardwareVersionDesc
                    if (usbModuleInfo.serialNumber.isEmpty()) {
                        usbModuleInfo.serialNumber = "X53579691"
                    }
                    if (usbModuleInfo.moduleID.isEmpty()) {
                        usbModuleInfo.moduleID = "0953560103"
                    }
                    showToastText(
                        AppContextHolder.getAppContext().getString(R.string.F2UpgradeFailed),
                        Toast.LENGTH_LONG
                    )
                }
            } catch (e: Exception) {
                // An exception here leaves any fields already set in place, and the checks below
                // still run on them.
                e.printStackTrace()
            }
            // With no module id yet, the id is looked up from the version pair; the two known ids
            // also set the device name, and any other id leaves the name as reported.
            if (usbModuleInfo.moduleID.isEmpty()) {
                FpgaUpgradeManager.findVersionBean(
                    firmwareVersionDesc,
                    hardwareVersionDesc
                )?.let {
                    usbModuleInfo.moduleID = it.moduleId
                    if (it.moduleId == "0953560102") {
                        usbModuleInfo.deviceName = "E20"
                    } else if (it.moduleId == "0953560103") {
                        usbModuleInfo.deviceName = "E20Plus"
                    }
                }
            }
            // Unsupported version pairs stop here, so nothing is stored, the global serial stays
            // unchanged and no viewer opens.
            if (!FpgaUpgradeManager.isSupported(firmwareVersionDesc, hardwareVersionDesc)) {
                showToastText("不支持该设备", Toast.LENGTH_LONG)
                return@Observer
            }
            if (usbModuleInfo.serialNumber.isEmpty()) {
                showToastText("设备SN为空", Toast.LENGTH_LONG)
                return@Observer
            }
            // The device is written to the local store before the global serial and module info
            // are set, and the list refresh comes last so it sees all three.
            updateUsbDeviceToDeviceManagerList(usbModuleInfo)
            GlobalState.setUsbSerialNumber(usbModuleInfo.serialNumber)
            ViewerSettings.setUsbModuleInfo(usbModuleInfo)
            //刷新列表数据
            deviceManagerViewModel.triggerRefresh()
            "initObserve: needGoToPreview ${ViewerSettings.isNeedShowViewer()}"
            // A pending skip uses up one opening: the skip flag is cleared while needShowViewer
            // stays true, so the next module info answer opens the viewer.
            if (ViewerSettings.isNeedShowViewer()) {
                if (ViewerSettings.isSkipPreview()) {
                    ViewerSettings.setSkipPreview(false)
                } else {
                    startViewer()
                    ViewerSettings.setNeedShowViewer(false)
                }
            }
        }
    }

    /**
     * Above 3 the plain wrong-password text is used; otherwise the count is formatted into the
     * retry text, e.g. 2 yields the retry message with 2. The only call shown passes 4, giving the
     * plain text.
     */
    private fun getPasswordErrorMessage(retryTime: Int): String {
        return if (retryTime > 3) {
            getString(R.string.PasswordIsWrong)
        } else {
            String.format(getString(R.string.PasswordIsWrongRetryTime), retryTime)
        }
    }

    /**
     * Reformats firmware and hardware version strings into three underscore-joined parts. Example:
     * "V1.0 BUILD 30615 A" loses "BUILD", becomes "V1.0__30615_A", then "V1.0_30615_A"; its middle
     * part has 5 characters and gets a leading 0, giving "V1.0_030615_A". The hardware string is
     * rebuilt the same way, but its third part is replaced by moduleId.
     */
    private fun parseVersionDesc(
        firmware: String,
        hardware: String,
        moduleId: String
    ): Pair<String, String> {
        var firmware = firmware
        var hardware = hardware

        // Each string is reformatted only if it lacks an underscore. The "__" replacement is a
        // single pass, so three spaces in a row still leave an empty part.
        if (!firmware.contains("_")) {
            firmware = firmware.replace("BUILD", "").replace(" ", "_").replace("__", "_")
        }
        if (!hardware.contains("_")) {
            hardware = hardware.replace("BUILD", "").replace(" ", "_").replace("__", "_")
        }
        var versions = firmware.split("_")
        var fpgaVersions = hardware.split("_")
        // If either string splits into fewer than three parts, both are returned as they stand
        // after the reformatting above.
        if (versions.size >= 3 && fpgaVersions.size >= 3) {
            var version0 = versions[0]
            var version1 = versions[1]
            // Only a middle part of exactly five characters is padded to six; other lengths are
            // kept.
            if (version1.length == 5) {
                version1 = 0.toString() + version1
            }
            var version2 = versions[2]

            var fpgaVersion0 = fpgaVersions[0]
            var fpgaVersion1 = fpgaVersions[1]
            if (fpgaVersion1.length == 5) {
                fpgaVersion1 = 0.toString() + fpgaVersion1
            }
            return Pair<String, String>(
                version0 + "_" + version1 + "_" + version2,
                fpgaVersion0 + "_" + fpgaVersion1 + "_" + moduleId
            )
        }
        return Pair<String, String>(firmware, hardware)
    }

    /**
     * Applies one search event to GlobalState's SADP list. The second value chooses the action: 1
     * adds the device if absent, 3 removes it, 2 and 4 update or add it. Any other value leaves
     * the list unchanged.
     */
    internal fun onSearchDeviceChanged(pair: Pair<SADPDevice, Int>) {
        Logger.v("MainActivity", "MainActivity first:${pair.first} ,second:${pair.second}")
        when (pair.second) {
            1 -> {
                // Whether a device counts as present is decided by the search view model's
                // containsDevice, so a device already listed is not added twice.
                if (!searchViewModel.containsDevice(pair.first, GlobalState.getSadpDevices())) {
                    GlobalState.getSadpDevices().add(pair.first)
                }
            }

            3 -> {
                // An explicit iterator allows removal while looping, and every entry with the same
                // MAC address is removed, not just the first.
                val iterator = GlobalState.getSadpDevices().iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().macAddress == pair.first.macAddress) {
                        iterator.remove()
                    }
                }
            }

            // A changed device (2) is added back as well: DeviceTypeSetupJob empties the list
            // before each result, so after activation the camera would otherwise drop out.
            2, 4 -> {
                if (searchViewModel.containsDevice(pair.first, GlobalState.getSadpDevices())) {
                    searchViewModel.updateDeviceInList(GlobalState.getSadpDevices(), pair.first)
                } else {
                    GlobalState.getSadpDevices().add(pair.first)
                }
            }
        }
    }

    //设置cameraList信息
    internal fun setCameraInfoList(
        cameraInfoList: List<CameraInfo>, camerasList: List<WildCoverCamera>,
    ) {
        // Runs as one coroutine: old cloud-camera entries and the current selection are cleared
        // first, then each camera is converted, merged with its version data and upserted in list
        // order.
        lifecycleScope.launch {
            deviceManagerViewModel.removeWildCoverDevices()
            localWildCoverDeviceViewModel.clearCurrentDevice()
            cameraInfoList.forEachIndexed { index, cameraInfo ->
                val entity = DeviceModelConverter.toCameraDevice(
                    cameraInfo,
                    WildCoverManager.getInstance().userId,
                    index
                )

                // The converted camera is removed from the local store before the device-model
                // copy is built and upserted below.
                localWildCoverDeviceViewModel.removeWildCoverCamera(entity)
                val wildCoverCameraEntity = DeviceModelConverter.wildCoverToDeviceModel(entity)
                // A camera counts as having a plan when its plan carries an expiry timestamp.
                wildCoverCameraEntity.isExistPlan = cameraInfo.devicePlan?.expireTimeStamp != null
                // Version data is matched by serial; without a match the update flags keep
                // whatever the converter set.
                val find = camerasList.find {
                    it.serial == wildCoverCameraEntity.serialNo
                }
                find?.let {
                    "setCameraInfoList: 野保相机最新版本 $it"
                    wildCoverCameraEntity.hadUpdate = it.hadUpdate == 1
                    wildCoverCameraEntity.decodeVersion = it.latestVersion
                    wildCoverCameraEntity.clickedUpdateVersion = it.clickVersion
                    wildCoverCameraEntity.needCheckUpdate = it.hadUpdate == 1
                    "setCameraInfoList: ${wildCoverCameraEntity.clickedUpdateVersion}"
                }
                deviceManagerViewModel.upsertDevice(
                    wildCoverCameraEntity
                )

                // Only the last camera in the list uses the one-time upgrade notice: the global
                // flag is cleared, the camera's update state is stored, and needCheckUpdate
                // follows hadUpdate.
                if (index == cameraInfoList.size - 1) {
                    if (GlobalState.isNeedNotifyUpgrade()) {
                        GlobalState.setNeedNotifyUpgrade(false)
                        val camera = WildCoverCamera()
                        camera.serial = wildCoverCameraEntity.serialNo
                        camera.hadUpdate = if (wildCoverCameraEntity.hadUpdate) 1 else 0
                        localWildCoverDeviceViewModel.updateCameraDetails(camera)
                        wildCoverCameraEntity.needCheckUpdate = wildCoverCameraEntity.hadUpdate
                    }
                }

                // 有电量时才检查相机升级
                if (wildCoverCameraEntity.needCheckUpdate) {
                    // A missing battery reading counts as 0, so that camera is not checked.
                    if ((cameraInfo.info?.battery ?: 0) > 0) {
                        deviceManagerViewModel.checkCameraUpdate(wildCoverCameraEntity.serialNo)
                    }
                }
                Logger.d("MainActivity", "当前的model $wildCoverCameraEntity")
            }

            Logger.i("MainActivity", cameraInfoList.toString())
            // Set after the loop even for an empty list, so a list with no cameras still reports
            // as loaded once the old entries are removed.
            appViewModel().setCameraListLoaded(true)
        }
    }

    /**
     * Picks one of three states. An inactive device is NotActive; an activated device with a
     * stored, non-blank password is LoggedOn; any other activated device is ActiveButNotLogOn.
     * isDeviceLoggedOn also copies the stored password onto the device, which the LoggedOn login
     * later uses.
     */
    internal fun setSadpDeviceStatus(device: SADPDevice, localDevice: ObservationDevice?) {
        if (!device.isActivated) {
            device.sadpDeviceStatus = SadpDeviceStatus.NotActive
        } else if (isDeviceLoggedOn(device, localDevice)) {
            device.sadpDeviceStatus = SadpDeviceStatus.LoggedOn
        } else {
            device.sadpDeviceStatus = SadpDeviceStatus.ActiveButNotLogOn
        }
        Logger.v("MainActivity", "MainActivity sadpDeviceStatus:${device.sadpDeviceStatus}")
    }

    /**
     * Saves the device's type, serial and IP into deviceInfoEntry, then acts on its status:
     * activation for NotActive, login with the default password for ActiveButNotLogOn, and login
     * with the copied stored password for LoggedOn. Other statuses do nothing.
     */
    private fun actionOnDeviceStatus(deviceViewModel: DeviceViewModel) {
        Logger.d("MainActivity", "deviceType: ${deviceViewModel.sadpDevice.deviceType}")
        deviceInfoEntry.deviceType = deviceViewModel.sadpDevice.deviceType
        deviceInfoEntry.deviceTypeDescription = deviceViewModel.deviceType
        deviceInfoEntry.serialNo = deviceViewModel.serialNo
        deviceInfoEntry.ipAddress = deviceViewModel.sadpDevice.IPV4Address
        "actionOnDeviceStatus: ${deviceViewModel.sadpDevice}"
        when (deviceViewModel.sadpDevice.sadpDeviceStatus) {
            SadpDeviceStatus.NotActive -> {
                // Activation gets the device's address, serial and the default password; the
                // answer comes back in activeResult. On success, or on the already-activated code,
                // it marks the device and calls this method again, which then takes a login
                // branch.
                activeViewModel.ipAddress = deviceViewModel.sadpDevice.IPV4Address
                activeViewModel.serialNo = deviceViewModel.serialNo
                activeViewModel.password.set("abcd1234")
                activeViewModel.setActiveTrigger(false)
            }

            SadpDeviceStatus.ActiveButNotLogOn ->
                loginWithPassword(deviceViewModel.sadpDevice.IPV4Address, "abcd1234")

            SadpDeviceStatus.LoggedOn ->
                loginWithPassword(
                    deviceViewModel.sadpDevice.IPV4Address,
                    deviceViewModel.sadpDevice.password
                )

            else -> {
            }
        }
    }

    // 选中底部栏的某一项，其余项恢复可点击
    private fun updateTabSelected(selectedView: View, parent: ViewGroup) {
        // First re-enables any disabled tab along with its direct children, so only one tab stays
        // disabled afterwards.
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!child.isEnabled) {
                child.isEnabled = true
                if (child is ViewGroup) {
                    for (childIndex in 0 until child.childCount) {
                        child.getChildAt(childIndex).isEnabled = true
                    }
                }
            }
        }
        // The chosen tab and its children are disabled so it cannot be tapped again; selectedView
        // must be a ViewGroup, or the cast throws.
        selectedView.isEnabled = false
        val selectedGroup = selectedView as ViewGroup
        for (index in 0 until selectedGroup.childCount) {
            selectedGroup.getChildAt(index).isEnabled = false
        }
    }

    /**
     * Asks for the camera permission under scene id 0.
     */
    internal fun requestCameraPermission() {
        val permission = ScenePermission(0, "android.permission.CAMERA", true)
        // When the tool runs this callback it records the grant with equal start and end times,
        // then checks for an already attached USB device. A module plugged in before the grant is
        // picked up this way.
        permissionTool.requestPermission(permission) {
            val record = PermissionRecord()
            record.scenePermissionId = permission.id
            record.systemPermissionName = permission.permission
            record.endTime = System.currentTimeMillis()
            record.startTime = record.endTime
            record.status = true
            permissionViewModel.addRecord(record)
            usbPermissionCallback.checkAttachedDevice()
        }
    }

    /**
     * The spacer view follows the bar, so hiding the bar also hides the space it leaves.
     */
    private fun setBottomBarVisible(isVisible: Boolean) {
        binding.bottomBar.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.spanView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the password dialog for a failed login. The tip is empty while the global fail count
     * is 0 and shows the error text after that. The count grows by one per call and is reset only
     * by onLoginSuccess.
     */
    private fun showLoginDialog(deviceIP: String, deviceTypeAlias: String, passwordError: String) {
        Logger.v("MainActivity", "MainActivity showLoginDialog passwordError:$passwordError")
        if (loginDialog == null) {
            loginDialog = PasswordDialog()
        }
        if (GlobalState.getLoginFailCount() != 0) {
            loginDialog?.setTip(passwordError)
        } else {
            loginDialog?.setTip("")
        }
        GlobalState.setLoginFailCount(GlobalState.getLoginFailCount() + 1)
        loginDialog?.let { dialog ->
            if (passwordError.isEmpty()) {
                password = ""
            }
            if (password.isEmpty()) {
                password = "abcd1234"
            }
            dialog.setPassword(password)
            dialog.setOnConfirmListener { dialog.dismiss() }
            // A changed password is remembered, used at once for a new login on the same address,
            // and the dialog closes; a further failure calls this method again.
            dialog.setOnPasswordChanged { inputPassword ->
                password = inputPassword
                loginWithPassword(deviceIP, inputPassword)
                dialog.dismiss()
            }
            // Showing only when not already visible keeps a second failure from showing the same
            // fragment twice.
            if (dialog.dialog?.isShowing != true) {
                dialog.show(supportFragmentManager, "loginInputDialog")
            }
        }
    }

    private fun onWifiConnected() {
        Logger.d("MainActivity", "MainActivity network onNetConnected")
        appViewModel().notifyWifiConnected()
    }

    /**
     * The left button has no action of its own; only the right button runs onConfirm.
     */
    private fun showVersionUnavailableDialog(onConfirm: () -> Unit) {
        CommonDialog(this, R.style.RoundCornerDialog)
            .setTitle(getString(R.string.CurrentVersionUnavailable))
            .setContent(getString(R.string.PlzUpdateVersion))
            .setLeftButtonText(R.string.UndoMerge)
            .setRightButtonText(R.string.ToUpdate)
            .setLeftClickListener { }
            .setRightClickListener { onConfirm() }
            .show()
    }

    /**
     * Runs in a new CoroutineScope on the main dispatcher rather than lifecycleScope, so the
     * coroutine is not tied to the activity's lifecycle. A failed search result does nothing.
     */
    private fun startSearchDevices() {
        isSearching = false
        Logger.d("MainActivity", "startSearchDevice")
        CoroutineScope(Dispatchers.Main).launch {
            val searchResult = searchViewModel.observeSearchResults()
            if (searchResult.isSuccess) {
                withContext(Dispatchers.Main) {
                    // The observe job gets the activity and the successful result; helper jobs
                    // reach back through the top-level accessors above.
                    DeviceListObserveJob(this@MainActivity, searchResult).invoke()
                }
            }
        }
    }

    /**
     * Drops everything tied to the old network: the running search, the SADP list, the global and
     * local current device, the status (postValue works from any thread) and an open login dialog,
     * then refreshes the list.
     */
    private fun onWifiDisconnected() {
        searchJob?.cancel()
        GlobalState.getSadpDevices().clear()
        GlobalState.setCurrentDevice(null)
        currentDeviceStatus = null
        appViewModel().sadpDeviceStatus.postValue(SadpDeviceStatus.ActiveButNotLogOn)
        if (loginDialog?.dialog?.isShowing == true) {
            loginDialog?.dismiss()
        }
        deviceManagerViewModel.triggerRefresh()
    }

    internal fun tryAutoLogin(currentDevice: DeviceViewModel) {
        "tryAutoLogin: lastDevice $currentDeviceStatus"
        "tryAutoLogin: currentDevice$currentDevice"
        currentDeviceStatus = currentDevice
        actionOnDeviceStatus(currentDevice)
    }

    /**
     * Login always uses port 8000 and a fixed user name with the given password; the answer
     * arrives in the loginInfo observer.
     */
    private fun loginWithPassword(deviceIP: String, password: String) {
        Logger.v("MainActivity", "ip:$deviceIP")
        val loginInfoModel = LoginInfoModel(deviceIP, 8000, "admin", password)
        loginViewModel.requestLogin(loginInfoModel)
    }

    /**
     * A null info does nothing. Otherwise the module is written over any stored entry as an
     * ObservationDevice with the current time as login time and unitType 3.
     */
    private fun updateUsbDeviceToDeviceManagerList(usbModuleInfo: UsbModuleInfo?) {
        usbModuleInfo?.let { info ->
            val serialNumber = info.serialNumber
            val getDevice = ObservationDevice().apply {
                this.otherName =
                    AppContextHolder.getAppContext().getString(R.string.ModuleCamera)
                this.serialNum = serialNumber
                this.loginTime = System.currentTimeMillis()
                this.productName = info.deviceName
                "updateUsbDeviceToDeviceManagerList: ${info.deviceType} ${info.deviceName}"
                this.firmcode = info.firmwareVersion
                this.fpgaVersion = info.hardwareVersion
                this.unitType = 3
            }
            localObservationDeviceViewModel.overwriteDevice(getDevice)
        }
    }

    /**
     * Any exception yields an empty string. On Android the SSID is normally returned in double
     * quotes, or as a placeholder when it cannot be read, so callers compare against that form.
     */
    internal fun getSsidFormWifiManager(): String {
        return try {
            val wifiManager = applicationContext.getSystemService("wifi") as WifiManager
            val result: String = wifiManager.connectionInfo.ssid
            "getSsidFormWifiManager: $result"
            result
        } catch (e: Exception) {
            Logger.i("MainActivity", e.toString())
            ""
        }
    }

    /**
     * Opens the viewer through its deep link with launchSingleTop, so a viewer already on top is
     * not stacked again.
     */
    private fun startViewer() {
        val navController = findNavController(com.dalsabex.thermallib.R.id.content)
        val isStateSaved = supportFragmentManager.isStateSaved
        "onCreate: sss isStateSaved $isStateSaved "
        val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
        // Navigating after the fragment manager saved its state throws, so in that case the
        // navigation runs 80 ms later on the root view.
        if (isStateSaved) {
            // 状态已保存时延迟跳转，避免导航异常
            binding.root.postDelayed({
                navigateByUri(navController, "navGraphViewer://viewerFragment", false, navOptions)
            }, 80L)
        } else {
            navigateByUri(navController, "navGraphViewer://viewerFragment", false, navOptions)
        }
    }

    /**
     * Returns false for a missing stored device or a blank stored password; otherwise it copies
     * that password onto the SADP device as a side effect and returns true.
     */
    private fun isDeviceLoggedOn(device: SADPDevice, localDevice: ObservationDevice?): Boolean {
        var loggedOn = true
        if (localDevice == null || localDevice.password.isBlank()) {
            loggedOn = false
        } else {
            device.password = localDevice.password
        }
        return loggedOn
    }

    /**
     * Sets the version name and build type as fixed strings and the two build flags from
     * BuildConfig; the Chinese-locale flag is computed again in updateLanguageInfo.
     */
    private fun initAppInfo() {
        GlobalState.setAppVersionName("V2.2.1(build230615)")
        GlobalState.setAgm(BuildConfig.isAgm)
        GlobalState.setCNHans(LanguageUtils.isCNHans(LanguageUtils.getAppLocale(this)))
        GlobalState.setWildCoverVersion(BuildConfig.isWildCoverVersion)
        GlobalState.setBuildType("release")
    }

    private fun updateLanguageInfo() {
        GlobalState.setCNHans(LanguageUtils.isCNHans(LanguageUtils.getAppLocale(this)))
    }

    /**
     * Each of the three observers registered here is removed in onDestroy.
     */
    private fun initNetwork() {
        NetworkManager.INSTANCE.registerDeviceWifiObserver(deviceWifiObserver)
        NetworkManager.INSTANCE.registerWifiObserver(wifiObserver)
        NetStateChangeReceiver.registerObserver(netStateObserver)
    }

    /**
     * 注册 LiveData 观察者，驱动界面刷新
     */
    private fun initObserver() {
        // This empty observer does not consume events; the detail data is handled by the observer
        // observeDetailGuidance adds.
        guidanceViewModel.getDetailGuidanceData().observe(this) { }

        // Caches all guidance, then requests details for every grandchild entry whose display text
        // contains "android" in any case, in the current app language. Each answer reaches
        // DetailGuidanceObserver.
        guidanceViewModel.getGuidanceData().observe(this) { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Result.Success -> {
                        "initObserver: ${result.data}"
                        GuidanceCache.saveGuidances(result.data.orEmpty())
                        for (guidance in result.data.orEmpty()) {
                            for (guidanceChildren in guidance.children) {
                                for (children in guidanceChildren.children) {
                                    if (children.display.contains("android", true)) {
                                        guidanceViewModel.loadDetailGuidance(
                                            children.id,
                                            LanguageUtils.getLanguageValue()
                                        )
                                    }
                                }
                            }
                        }
                    }

                    is Result.Failure -> {
                        "initObserver: ${result.code}  ${result.message}"
                    }

                    else -> {
                    }
                }
            }
        }

        // Fetching needs a login and the canFetch flag. The flag is cleared before the request and
        // set again by the session or camera-list answer, so repeated events do not start parallel
        // fetches. Without a valid cloud uid the app signs in to the cloud first, and a successful
        // session then fetches. When not logged in, the list is marked as not loaded.
        appViewModel().fetchCameraListEvent?.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                if (SettingConfig.getInstance().isLogin()) {
                    if (GlobalState.canFetchCameraList()) {
                        GlobalState.setCanFetchCameraList(false)
                        if (isValidWildCoverUid()) {
                            localWildCoverDeviceViewModel.queryDevices()
                            wildCoverViewModel.fetchCameraList(this)
                        } else {
                            loginAndRegistViewModel.loginWildCover(this)
                        }
                    }
                } else {
                    appViewModel().setCameraListLoaded(false)
                }
            }
        }

        // A session answer always reopens fetching. Success fetches the camera list at once, and
        // failure marks it as not loaded.
        loginAndRegistViewModel.sessionResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Result.Success -> {
                        GlobalState.setCanFetchCameraList(true)
                        wildCoverViewModel.fetchCameraList(this)
                    }

                    is Result.Failure -> {
                        GlobalState.setCanFetchCameraList(true)
                        "initObserver: ${result.code}  ${result.message}"
                        appViewModel().setCameraListLoaded(false)
                    }

                    else -> {
                    }
                }
            }
        }

        // Stores every camera's version details, then rebuilds the device list from the global
        // camera infos: 200 ms later on success, at once on failure, so the list is rebuilt either
        // way.
        wildCoverViewModel.cameraVersions.observe(this) { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Result.Success -> {
                        Logger.d("MainActivity", result.data.toString())
                        for (camera in result.data.orEmpty()) {
                            localWildCoverDeviceViewModel.updateCameraDetails(camera)
                        }
                        binding.contentContainer.postDelayed({
                            setCameraInfoList(
                                GlobalState.getCameraInfoList(),
                                deviceManagerViewModel.getCameraVersionList()
                            )
                        }, 200L)
                    }

                    is Result.Failure -> {
                        "initObserver: 获取最新版本列表失败 ${result.code}"
                        setCameraInfoList(
                            GlobalState.getCameraInfoList(),
                            deviceManagerViewModel.getCameraVersionList()
                        )
                    }

                    else -> {
                    }
                }
            }
        }

        // Database results are applied only when their count equals the number of camera infos in
        // GlobalState, e.g. 3 stored rows for 3 infos.
        localWildCoverDeviceViewModel.deviceResults.observe(this) { event ->
            event.getContentIfNotHandled()?.let { list ->
                Logger.d("MainActivity", "activity 野保相机数据库返回结果 $list")
                if (list.size == GlobalState.getCameraInfoList().size) {
                    deviceManagerViewModel.updateWildCoverCameras(list)
                }
            }
        }

        // Success saves the infos, which loadLatestVersions then reads from GlobalState to ask for
        // versions; the cameraVersions observer finishes the rebuild. The membership check is
        // asked for until it is marked done.
        wildCoverViewModel.cameraList.observe(this) { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Result.Success -> {
                        GlobalState.setCanFetchCameraList(true)
                        deviceManagerViewModel.saveCameraInfos(result.data.orEmpty())
                        loadLatestVersions(GlobalState.getCameraInfoList())
                        if (!GlobalState.isMembershipChecked()) {
                            GlobalState.getMembershipCheckEvent().postValue(Event(true))
                        }
                    }

                    is Result.Failure -> {
                        "initObserver: 野保相机列表失败 ${result.code}"
                        // This code is handled as an empty list, so all cloud-camera entries are
                        // cleared. Any other failure signs in to the cloud again, and a successful
                        // session fetches the list once more.
                        if (result.code == 20023) {
                            GlobalState.setCanFetchCameraList(true)
                            deviceManagerViewModel.saveCameraInfos(emptyList())
                            setCameraInfoList(emptyList(), emptyList())
                        } else {
                            loginAndRegistViewModel.loginWildCover(this)
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        appViewModel().checkPolicyEvent?.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                policyViewModel.fetchCurrentVersion()
            }
        }

        policyViewModel.getCurrentVersion().observe(this) { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Result.Success -> {
                        val privacy = result.data ?: return@let
                        // Compared before the stored version is overwritten. Example: stored 3 and
                        // server 4 means a new version, so the dialog can show; on the next check
                        // both are 4, and it does not show even without agreement.
                        val isNewVersion =
                            privacy.version > SettingConfig.getInstance().getLatestPrivacyVersion()
                        SettingConfig.getInstance().setLatestPrivacyVersion(privacy.version)
                        privacy.policyUrl?.let { policyUrl ->
                            SettingConfig.getInstance().setLatestPrivacyUrl(policyUrl)
                            "initObserver:latestPrivacyUrl $policyUrl"
                        }
                        // 协议有新版本且未同意时弹出隐私协议
                        if (!isAgreePrivacy() && isNewVersion) {
                            val privacyDialog = WebPrivacyDialog()
                            privacyDialog.setUrl(SettingConfig.getInstance().getLatestPrivacyUrl())
                            // Accepting stores the agreement and runs the same setup as on
                            // start-up; rejecting only closes the dialog.
                            privacyDialog.setAcceptListener {
                                agreePrivacy()
                                initAfterPrivacyAgreed()
                            }
                            privacyDialog.setRejectListener { privacyDialog.dismiss() }
                            privacyDialog.show(supportFragmentManager, "tag")
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        appViewModel().privacyAgreedEvent?.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                initAfterPrivacyAgreed()
            }
        }

        // A sign-in logs in to the cloud too, so the cloud album can ask before the device list is visited.
        appViewModel().loginEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { loginAndRegistViewModel.loginWildCover(this) }
        }

        // Each SADP device gets its own main-thread coroutine that waits for the first stored
        // entry with its serial and sets its status from it.
        appViewModel().refreshDeviceStatusEvent?.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                for (device in GlobalState.getSadpDevices()) {
                    val serialNo = getSerialNum(device.serialNo)
                    if (serialNo == getSerialNum(device.serialNo)) {
                        CoroutineScope(Dispatchers.Main).launch {
                            setSadpDeviceStatus(
                                device,
                                localObservationDeviceViewModel.queryDeviceFlow(serialNo).first()
                            )
                        }
                    }
                }
            }
        }

        appViewModel().checkUpdateEvent?.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                Logger.i(
                    "MainActivity",
                    "wifiConnect ${GlobalState.isWifiConnected()} checkSuccess ${updateInfoViewModel.versionChecked}" +
                            " off ${SettingConfig.getInstance().isOfflineMode()}" +
                            " isBindSim ${NetworkManager.INSTANCE.isBindNetSim()}"
                )
                // Update info is fetched only after privacy agreement; the condition line above is
                // logged only.
                if (isAgreePrivacy()) {
                    updateInfoViewModel.fetchUpdateInfos()
                }
            }
        }

        updateInfoViewModel.updateInfos.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource.state) {
                    ResultState.SUCCESS -> {
                        updateInfoViewModel.versionChecked = true
                        resource.data?.let { list ->
                            Logger.d("MainActivity", "updateLocalList start")
                            // Null entries are dropped before the local firmware versions are
                            // updated, and the list refreshes when the update reports back.
                            updateInfoViewModel.updateFirmVersion(list.filterNotNull()) {
                                deviceManagerViewModel.triggerRefresh()
                            }
                            Logger.d("MainActivity", "updateLocalList end")
                        }
                    }

                    ResultState.ERROR ->
                        Logger.d("MainActivity", "isFirmwareDownloadable is false")

                    else -> {
                    }
                }
            }
        }

        appViewModel().startSearchEvent?.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                // A search starts only while the search is not paused.
                if (!appViewModel().isSearchPaused()) {
                    appViewModel().setSearchPaused(false)
                    startSearchDevices()
                }
            }
        }

        // Indexes 0 to 4 pick home, media, forum, setting and study; any other value leaves the
        // tabs unchanged.
        appViewModel().selectedTab.observe(this) { index ->
            when (index) {
                0 -> updateTabSelected(binding.homeTab, binding.bottomBar)
                1 -> updateTabSelected(binding.mediaTab, binding.bottomBar)
                2 -> updateTabSelected(binding.forumTab, binding.bottomBar)
                3 -> updateTabSelected(binding.settingTab, binding.bottomBar)
                4 -> updateTabSelected(binding.studyTab, binding.bottomBar)
            }
        }

        activeViewModel.activeResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource.state) {
                    ResultState.SUCCESS -> {
                        Logger.d("MainActivity", "activeResult")
                        // Success and the already-activated code take the same path, marking the
                        // current device and running actionOnDeviceStatus again to log in. Other
                        // errors stop the loading state and show a toast.
                        currentDeviceStatus?.let {
                            it.markActivatedNotLoggedOn()
                            actionOnDeviceStatus(it)
                        }
                    }

                    ResultState.ERROR -> {
                        Logger.i(
                            "MainActivity",
                            "active fail ${resource.error?.errorCode}  ${resource.error}"
                        )
                        // 2021 表示设备已激活
                        if (resource.error?.errorCode == 2021) {
                            currentDeviceStatus?.let {
                                it.markActivatedNotLoggedOn()
                                actionOnDeviceStatus(it)
                            }
                        } else {
                            deviceManagerViewModel.loading = false
                            Logger.i("MainActivity", "激活失败")
                            showErrorDialogToast("激活失败")
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        firmwareUpdateViewModel.getFirmwareCodeList().observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource.state) {
                    ResultState.SUCCESS -> {
                        resource.data?.firmwareCode?.let { firmwareCode ->
                            val code = firmwareCode.code
                            // The code must have at least 40 characters; characters 32 to 39 are
                            // taken as the language and stored with the device.
                            val language = code.substring(32, 40)
                                                        // The stored firmware code has its type name
                                                        // replaced by the current device's type description
                                                        // before the local update record is built.
                                                        firmwareUpdateViewModel.setFirmwareCode(firmwareCode)
                            firmwareUpdateViewModel.getFirmwareCode()?.devTypeName =
                                GlobalState.getCurrentDevice()?.deviceTypeDescription
                            val info = LocalDeviceUpdateInfo(
                                "",
                                firmwareCode.devTypeName,
                                GlobalState.getCurrentDevice()?.serialNo,
                                code,
                                language,
                                "",
                                "",
                                firmwareCode.version
                            )
                            localObservationDeviceViewModel.updateDeviceStatus(
                                fromLocalDeviceUpdateInfo(info)
                            )
                            Logger.i("MainActivity", "version = ${firmwareCode.version}")
                            Logger.d("MainActivity", "language: $language")
                            Logger.d("MainActivity", "code: ${firmwareCode.code}")
                            Logger.d("MainActivity", "getFirmcode info success")
                        }
                    }

                    ResultState.ERROR -> {
                        resource.error?.let { error ->
                            when (error.type) {
                                ErrorType.OTHER -> {
                                    deviceManagerViewModel.loading = false
                                    showErrorDialogToast("xml formaterror")
                                }

                                else -> {
                                    // For code 23, a firmware code is looked up from the current
                                    // device's type and app language, and the device is updated
                                    // only if one is found. Other non-zero codes stop loading and
                                    // show the error text; code 0 does nothing.
                                    if (error.errorCode == 23) {
                                        Logger.i("MainActivity", "device firmware is old ! ")
                                        GlobalState.getCurrentDevice()?.let { entry ->
                                            val language =
                                                firmwareUpdateViewModel.getLanguageCode(resources)
                                            val code = firmwareUpdateViewModel.findFirmwareCode(
                                                entry.deviceTypeDescription,
                                                language
                                            )
                                            if (!code.isNullOrEmpty()) {
                                                val info = LocalDeviceUpdateInfo(
                                                    "",
                                                    entry.deviceTypeDescription,
                                                    entry.serialNo,
                                                    code,
                                                    language,
                                                    "",
                                                    "",
                                                    entry.buildVersion
                                                )
                                                localObservationDeviceViewModel.updateDeviceStatus(
                                                    fromLocalDeviceUpdateInfo(info)
                                                )
                                            }
                                        }
                                    } else if (error.errorCode != 0) {
                                        deviceManagerViewModel.loading = false
                                        showErrorDialogToast(getErrorDescription(this, error.errorCode)
                                        )
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        loginViewModel.loginInfo.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                Logger.d("MainActivity", "MainActivity userLoginInfo status ${resource.state}")
                when (resource.state) {
                    ResultState.SUCCESS -> {
                        resource.data?.let { model ->
                            localObservationDeviceViewModel.overwriteDevice(
                                toObservationDevice(model)!!
                            )
                            // The login answer's connection fields go into deviceInfoEntry, which
                            // onLoginSuccess publishes; the ability request sends its answer to
                            // cameraParaResult.
                            deviceInfoEntry.ipAddress = model.ipAddress
                            deviceInfoEntry.port = model.port
                            deviceInfoEntry.userName = model.userName
                            deviceInfoEntry.psw = model.psw
                            deviceInfoEntry.handle = model.handle
                            deviceInfoEntry.serialNo = model.serialNo
                            deviceInfoEntry.channelNo = model.channelNo
                            deviceInfoEntry.deviceTypeDescription = model.deviceTypeAlias
                            deviceInfoEntry.deviceType = currentDeviceStatus?.sadpDevice?.deviceType
                            deviceInfoEntry.buildVersion = model.buildVersion
                            deviceInfoEntry.retryLoginTime = model.retryLoginTime
                            deviceInfoEntry.charCodeType = model.charCodeType
                            loginViewModel.requestDeviceAbility(model)
                            deviceInfoEntry.supportAudioTalk = model.supportAudioTalk
                        }
                    }

                    ResultState.ERROR -> {
                        val error = resource.error
                        if (error != null) {
                            deviceManagerViewModel.loading = false
                            // Every code except 1 stops here, with an error toast shown only when
                            // the app is not bound to a network. Code 1, and an answer with no
                            // error object, open the password dialog.
                            if (error.errorCode != 1) {
                                if (!NetworkManager.INSTANCE.isBindToNetwork()) {
                                    showErrorDialogToast(getErrorDescription(this, error.errorCode)
                                    )
                                }
                                return@observe
                            }
                            if (error.errorCode == 250) {
                                return@observe
                            }
                        }
                        // 密码错误时弹出登录框
                        currentDeviceStatus?.let {
                            // Passing 4 to getPasswordErrorMessage yields the plain wrong-password
                            // text.
                            showLoginDialog(
                                it.sadpDevice.IPV4Address,
                                it.sadpDevice.deviceTypeAlias.orEmpty(),
                                getPasswordErrorMessage(4)
                            )
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        deviceSetViewModel.deviceIconResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource.state) {
                    ResultState.SUCCESS -> {
                        Logger.i("MainActivity", "device icon${resource.data}")
                        // The icon path is stored for the serial held in deviceInfoEntry, i.e. the
                        // device that logged in last.
                        resource.data?.filePath?.let { filePath ->
                            val device = ObservationDevice()
                            device.serialNum = getSerialNum(deviceInfoEntry.serialNo)
                            device.iconPath = filePath
                            localObservationDeviceViewModel.updateIcon(device)
                        }
                    }

                    ResultState.ERROR -> Logger.i("MainActivity", "device icon ${resource.error}")

                    else -> {
                    }
                }
            }
        }

        deviceSetViewModel.deviceCapabilitiesResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource.state) {
                    ResultState.SUCCESS -> {
                        Logger.i("MainActivity", "success $resource")
                        // The icon is asked for only when the device reports support for exporting
                        // it.
                        if (resource.data?.isSupportExportDeviceIcon == true) {
                            deviceSetViewModel.requestDeviceIcon()
                        }
                    }

                    ResultState.ERROR -> Logger.i("MainActivity", "error $resource")

                    else -> {
                    }
                }
            }
        }

        deviceSetViewModel.deviceInfoResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource.state) {
                    ResultState.SUCCESS -> {
                        Logger.i("MainActivity", resource.data.toString())
                        // Success and error both update the stored device, the global current
                        // device and the status flag, then send both refresh notices, so listeners
                        // get an answer either way.
                        resource.data?.let { isapi ->
                            val info = toDeviceInfo(isapi)
                            info.deviceModel = deviceInfoEntry.deviceTypeDescription
                            info.firmwareVersion = deviceInfoEntry.buildVersion
                            deviceInfoEntry.deviceName = isapi.deviceName
                            deviceInfoEntry.fpgaVersion = isapi.fpgaVersion
                            localObservationDeviceViewModel.updateDeviceLocation(
                                fromDeviceInfoEntry(deviceInfoEntry)
                            )
                            GlobalState.getCurrentDevice()?.let { entry ->
                                entry.deviceName = isapi.deviceName
                                entry.fpgaVersion = isapi.fpgaVersion
                            }
                            appViewModel().isapiDeviceInfoStatus.value = ISAPIDeviceInfoStatus.SUCCESS
                            appViewModel().refreshDeviceInfo()
                            appViewModel().notifyDeviceInfoChanged()
                        }
                    }

                    ResultState.ERROR -> {
                        // On error a fallback info with a fixed device name stands in for the
                        // device's answer.
                        val info = DeviceInfo(
                            deviceInfoEntry.serialNo,
                            "THERMAL CAMERA",
                            deviceInfoEntry.deviceTypeDescription
                        )
                        deviceInfoEntry.deviceName = info.deviceName
                        deviceInfoEntry.fpgaVersion = info.fpgaVersion
                        localObservationDeviceViewModel.updateDeviceLocation(
                            fromDeviceInfoEntry(deviceInfoEntry)
                        )
                        GlobalState.getCurrentDevice()?.let { entry ->
                            entry.deviceName = info.deviceName
                            entry.fpgaVersion = info.fpgaVersion
                        }
                        appViewModel().isapiDeviceInfoStatus.value = ISAPIDeviceInfoStatus.ERROR
                        appViewModel().refreshDeviceInfo()
                        appViewModel().notifyDeviceInfoChanged()
                        Logger.i("MainActivity", "getDeviceNameResult ERROR! ${resource.error}")
                    }

                    ResultState.LOADING -> Logger.i("MainActivity", "LOADING")

                    else -> {
                    }
                }
            }
        }

        deviceSetViewModel.putDeviceNameResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                Logger.i("MainActivity", "${resource.state}  ${resource.data} ")
                when (resource.state) {
                    ResultState.SUCCESS -> {
                        Logger.i("MainActivity", "putDeviceNameResult SUCCESS")
                        deviceSetViewModel.requestDeviceName()
                    }

                    ResultState.ERROR -> {
                        resource.error?.let { error ->
                            if (error.errorCode == 0) {
                                Logger.i("MainActivity", "SUCCESS")
                                deviceSetViewModel.requestDeviceName()
                            } else {
                                Logger.i("MainActivity", "ERROR! errorCode:${error.errorCode}")
                            }
                        }
                    }

                    ResultState.LOADING -> Logger.i("MainActivity", "LOADING")

                    else -> {
                    }
                }
            }
        }

        appViewModel().bottomBarVisible.observe(this) { isVisible ->
            setBottomBarVisible(isVisible)
        }

        loginViewModel.cameraParaResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                Logger.d("MainActivity", "userLoginInfo status ${resource.state}")
                when (resource.state) {
                    ResultState.SUCCESS -> {
                        // onLoginSuccess runs even when the answer has no data, leaving the
                        // earlier ability value in place.
                        resource.data?.let { camerapara ->
                            deviceInfoEntry.deviceInfoAbility = loginViewModel.toDeviceAbility(camerapara)
                        }
                        onLoginSuccess()
                    }

                    ResultState.ERROR -> {
                        resource.error?.let { error ->
                            deviceManagerViewModel.loading = false
                            showErrorDialogToast(getErrorDescription(this, error.errorCode))
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        membershipViewModel.productsResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Result.Success -> {
                        // Only enabled products are kept; their JSON is what observePromotionList
                        // reads under the same key.
                        val products = result.data?.list.orEmpty().filter { it.enable }
                        val productsJson = Gson().toJson(products)
                        SpUtils.putString("productsJson", productsJson)
                        // Promotions are asked for only while no subscriptions are cached; the
                        // default currency is always asked for.
                        if (!PaymentCache.hasSubscriptions()) membershipViewModel.getPromotions()
                        membershipViewModel.getDefaultCurrency()
                    }

                    is Result.Failure -> {
                        "productResult: Failure: ${result.message}"
                    }

                    else -> {
                    }
                }
            }
        }

        membershipViewModel.currencyResult.observe(this) { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Result.Success -> {
                        "json: $result"
                        try {
                            val currency = result.data?.currency.orEmpty()
                            // The first currency stored is kept, and later answers do not replace
                            // it.
                            if (SpUtils.getString("DEFAULT_CURRENCY").isEmpty()) {
                                SpUtils.putString("DEFAULT_CURRENCY", currency)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        membershipViewModel.getCurrencyList()
                    }

                    is Result.Failure -> {
                        "defaultCurrencyResult: Failure: ${result.message}"
                    }

                    else -> {
                    }
                }
            }
        }

        // These empty observers do not consume events, so the observers added by
        // observeCurrencyJson and observePromotionList still get the content.
        membershipViewModel.currencyListResult.observe(this) { }

        membershipViewModel.promotionsResult.observe(this) { }

        GlobalState.getMembershipCheckEvent()?.observe(this) { event ->
            if (event.getContentIfNotHandled() == true) {
                // A true event runs initPayment first, so the checked flag follows the current
                // privacy agreement before products are prefetched.
                initPayment(this)
                checkMembership()
            }
        }

        val usbViewerModule = UsbViewerModule()
        usbViewerModule.setListener(null)
        // usbModuleViewModel is assigned here rather than in initViewModels, so initObserver must
        // run before anything that reaches it, such as the USB callbacks or initUsbLogic.
        usbModuleViewModel = ViewModelProvider(
            this,
            UsbViewModelModule.provideFactory(UsbViewModelModule.provideRepository(usbViewerModule))
        )[UsbModuleViewModel::class.java]
        usbModuleViewModel.disconnectResult.observe(this) { result ->
            if (result is Result2.Success) {
                result.data
                appViewModel().setUsbConnected(false)
            }
        }
        usbModuleViewModel.connectResult.observe(this, usbConnectObserver)
        usbModuleViewModel.moduleInfoResult.observe(this, usbInfoObserver)
    }

    private fun initUsbLogic() {
        // The camera permission, and with it the attached-device check, is requested only in USB
        // connect mode.
        if (ViewerSettings.getConnectMode() == ConnectMode.Usb) {
            "initUsbLogic: checkAttachedUsbDevice ${AppContextHolder.getAppContext()}"
            requestCameraPermission()
        }
    }

    /**
     * 设置底部导航栏
     */
    private fun setupBottomNav() {
        // With the study tab shown the bar has 5 weight units, otherwise 4, so each visible tab
        // gets an equal share.
        if (GlobalState.isShowStudy()) {
            binding.studyTab.visibility = View.VISIBLE
            binding.bottomBar.weightSum = 5.0f
        } else {
            binding.studyTab.visibility = View.GONE
            binding.bottomBar.weightSum = 4.0f
        }
        if (!GlobalState.isShowStudy()) {
            binding.studyTab.visibility = View.GONE
            binding.bottomBar.weightSum = 4.0f
        } else {
            binding.studyTab.visibility = View.VISIBLE
            binding.bottomBar.weightSum = 5.0f
        }
        binding.apply {
            // Each tab pops back to its own destination inclusively before navigating, so tapping
            // a tab again replaces its screen instead of stacking a copy.
            this.homeTab.setOnClickListener {
                if (GlobalState.isAgm()) {
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.agmHomeFragment, true)
                        .build()
                    contentContainer.navigateTo("AGM://agmHomeFragment", navOptions)
                } else {
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.deviceManagerFragment, true)
                        .build()
                    contentContainer.navigateTo("settingGraph://deviceManagerFragment", navOptions)
                }
            }

            this.mediaTab.setOnClickListener {
                // The album tab opens the local, cloud or remote album according to the current
                // source; any other source does nothing.
                when (appViewModel().getAlbumSource()) {
                    AlbumSource.ALBUM_LOCAL -> {
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.imageManagerFragment, true)
                            .build()
                        contentContainer.navigateTo("albumGraph://imageManagerFragment/HomePage", navOptions)
                    }

                    AlbumSource.ALBUM_CLOUD -> {
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.cloudAlbumFragment, true)
                            .build()
                        contentContainer.navigateTo("albumGraph://cloudAlbumFragment", navOptions)
                    }

                    AlbumSource.ALBUM_REMOTE -> {
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.remoteAlbumFragment, true)
                            .build()
                        contentContainer.navigateTo("albumGraph://remoteAlbumFragment", navOptions)
                    }

                    else -> {
                    }
                }
            }

            this.forumTab.setOnClickListener {
                // Forum and study open only after privacy agreement is checked.
                this@MainActivity.checkPrivacyAgree {
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.forumFragment, true)
                        .build()
                    contentContainer.navigateTo("forumGraph://forumFragment", navOptions)
                }
            }

            this.settingTab.setOnClickListener {
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.settingFragment, true)
                    .build()
                contentContainer.navigateTo("settingGraph://settingFragment", navOptions)
            }

            this.studyTab.setOnClickListener {
                this@MainActivity.checkPrivacyAgree {
                    contentContainer.navigateDeepLink("navStudy://studyMainFragment")
                }
            }
        }
    }

    private fun initViewModels() {
        // Device-related view models come from the application-backed factory; the rest use the
        // default factory.
        viewModelFactory = ViewModelFactory.obtain(application)
        firmwareUpdateViewModel =
            ViewModelProvider(this, viewModelFactory)[FirmwareUpdateViewModel::class.java]
        deviceSetViewModel = ViewModelProvider(this, viewModelFactory)[DeviceSetViewModel::class.java]
        updateInfoViewModel =
            ViewModelProvider(this, viewModelFactory)[DeviceUpdateInfoViewModel::class.java]
        searchViewModel = ViewModelProvider(this, viewModelFactory)[DeviceSearchViewModel::class.java]
        loginViewModel = ViewModelProvider(this, viewModelFactory)[DeviceLoginViewModel::class.java]
        activeViewModel = ViewModelProvider(this, viewModelFactory)[ActiveViewModel::class.java]
        forumViewModel = ViewModelProvider(this)[ForumViewModel::class.java]
        deviceManagerViewModel =
            ViewModelProvider(this, viewModelFactory)[DeviceManagerViewModel::class.java]
        localObservationDeviceViewModel =
            ViewModelProvider(this, viewModelFactory)[LocalObservationDeviceViewModel::class.java]
        usbModuleInfoViewModel = ViewModelProvider(this)[UsbModuleInfoViewModel::class.java]
        policyViewModel = ViewModelProvider(this)[PolicyViewModel::class.java]
        // CameraViewModel is requested by class with the default key here, in onCreate and through
        // viewModels(), so wildCoverViewModel, wildCoverCameraViewModel and cameraViewModel are
        // one instance in this activity's store.
        wildCoverViewModel = ViewModelProvider(this)[CameraViewModel::class.java]
        localWildCoverDeviceViewModel =
            ViewModelProvider(this)[LocalWildCoverDeviceViewModel::class.java]
        loginAndRegistViewModel = ViewModelProvider(this)[LoginAndRegistViewModel::class.java]
    }

    private fun loadLatestVersions(cameraInfoList: List<CameraInfo>) {
        // The versions are reported through cameraVersions, which the observer in initObserver
        // turns into a list rebuild.
        lifecycleScope.launch {
            wildCoverViewModel.fetchCameraVersions(this@MainActivity, cameraInfoList)
        }
    }

    internal fun isAgmOrAsp(version: String?): Boolean {
        // A null version gives false; otherwise "agm" or "asp" anywhere in it, in any case, gives
        // true, e.g. "V1-ASP" yields true.
        return version?.run {
            contains("agm", true) or contains("asp", true)
        } ?: false
    }

    private fun isTouchOutsideEditText(focusedView: View, event: MotionEvent): Boolean {
        // Compares the touch point with the field's rectangle in window coordinates. The
        // comparisons are strict, so a touch exactly on an edge counts as outside, and a focused
        // view that is not an EditText never counts.
        if (focusedView is EditText) {
            val location = IntArray(2)
            focusedView.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + focusedView.height
            val right = left + focusedView.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    private fun onLoginSuccess() {
        if (GlobalState.isAgm()) {
            DeviceInfo(
                deviceInfoEntry.serialNo,
                deviceInfoEntry.deviceName,
                deviceInfoEntry.deviceTypeDescription
            )
        }
        // Publishing the entry comes first, because the firmware-code answer and the info answers
        // read the current device from GlobalState.
        GlobalState.setCurrentDevice(deviceInfoEntry)
        // Firmware codes are asked for with the login handle; name and capabilities follow, each
        // answered in its own observer.
        firmwareUpdateViewModel.requestFirmwareCodes(deviceInfoEntry.handle)
        Logger.i("MainActivity", "toOnlineFragment: ${GlobalState.getCurrentDevice()}")
        appViewModel().sadpDeviceStatus.value = SadpDeviceStatus.LoggedOn
        // Resets the count showLoginDialog uses, so the next failure starts with an empty tip
        // again.
        GlobalState.setLoginFailCount(0)
        deviceSetViewModel.requestDeviceName()
        deviceSetViewModel.requestDeviceInfoCapabilities()
    }

    /**
     * Payment is set up once per process, once privacy is agreed: the prefetch below then runs only
     * this time. Before that the check stays open, so the camera list's answer asks for it again.
     */
    private fun initPayment(context: Context) {
        GlobalState.setMembershipChecked(isAgreePrivacy())
    }

    private fun checkMembership() {
        // Products are fetched only when none are cached and privacy is agreed; productsResult
        // then asks for promotions and currency.
        if (!PaymentCache.hasProducts() && isAgreePrivacy()) {
            membershipViewModel.getProducts()
        }
        // Promotions are read against the stored products, so without them they follow the products' answer.
        if (PaymentCache.hasProducts() && !PaymentCache.hasSubscriptions() && isAgreePrivacy()) {
            membershipViewModel.getPromotions()
        }
    }

    /**
     * 同意隐私协议后执行依赖协议的初始化
     */
    fun initAfterPrivacyAgreed() {
        // May run more than once, from onCreate, from the policy dialog and from
        // privacyAgreedEvent.
        initThirdSdk(application)
        // The study flag decides which setting controls USB auto-connect: isAutoConnectUsb when
        // study is shown, isAutoConnectUsbDefault otherwise.
        if (GlobalState.isShowStudy() && SettingConfig.getInstance().isAutoConnectUsb()) {
            initUsbLogic()
        }
        if (!GlobalState.isShowStudy() && SettingConfig.getInstance().isAutoConnectUsbDefault()) {
            initUsbLogic()
        }
        deviceManagerViewModel.triggerRefresh()
    }

    override fun attachBaseContext(newBase: Context?) {
        // Fixes the font scale at 1.0 so the system font size does not resize layouts; the scale
        // is set on the incoming context's own configuration object before a context is built from
        // it.
        if (newBase != null) {
            val configuration = newBase.resources.configuration
            configuration.fontScale = 1.0f
            val context = newBase.createConfigurationContext(configuration)
            super.attachBaseContext(context)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * 当点击到非EditText区域时隐藏软键盘并清除焦点
     * @param ev MotionEvent
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            // Only a touch-down is checked, and the event is still dispatched in full afterwards.
            if (it.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v != null && isTouchOutsideEditText(v, it)) {
                    v.hideKeyboard()
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        val fontScale = configuration.fontScale

        // 如果系统字体大小发生变化，则强制设置fontScale为1.0f
        if (fontScale != 1.0f) {
            configuration.fontScale = 1.0f
            val configurationContext = createConfigurationContext(configuration)
            return configurationContext.resources
        }

        return resources
    }

    override fun onBackPressed() {
        var dialog: WebPrivacyDialog? = null
        val currentFragment = currentFragment
        // When the privacy dialog is on screen, back sets its reject action to revoke privacy and
        // its retry action to reload the page, then closes it before the normal back handling.
        if (currentFragment != null) {
            when (currentFragment) {
                is WebPrivacyDialog -> {
                    dialog = currentFragment
                    dialog.setRejectListener(RevokePrivacyHandler(this))
                    dialog.setRetryListener(DialogConfirmAction(dialog))
                    dialog.dismiss()
                }
            }
        }

        // The StateGuard calls bracket super.onBackPressed.
        StateGuard.beginOfSynchronousMethodCall("currentFragment", this)
        super.onBackPressed()
        StateGuard.endOfSynchronousMethodCall("currentFragment", this)
    }


    /**
     * 配置变化后重新设置应用语言
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.i("MainActivity", "onConfigurationChanged")
        LanguageUtils.changeAppLanguage(applicationContext)
        LanguageUtils.changeAppLanguage(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language is applied before setContentView so the inflated layout uses the app
        // language.
        LanguageUtils.changeAppLanguage(applicationContext)
        LanguageUtils.changeAppLanguage(this)
        initAppInfo()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        binding.setViewModel(appViewModel())
        // Created before initObserver, which observes it, and before the early checkMembership
        // call below.
        membershipViewModel = ViewModelProvider(this)[MembershipViewModel::class.java]
        val rotation = windowManager.defaultDisplay.rotation
        GlobalState.setScreenRotation(rotation)

        // Builds with the wild-cover flag prefetch membership data on start; other builds wait for
        // the membership-check event.
        if (BuildConfig.isWildCoverVersion && !GlobalState.isMembershipChecked()) {
            initPayment(this)
            checkMembership()
        }

        // View models must exist before initObserver observes them; permissionTool is set after
        // that but before initAfterPrivacyAgreed, whose USB logic requests the camera permission.
        initViewModels()
        initObserver()
        updateLanguageInfo()
        setupBottomNav()
        initNetwork()
        permissionTool = PermissionTool(this)
        if (isAgreePrivacy() || GlobalState.isAgm()) {
            initAfterPrivacyAgreed()
        }
        wildCoverCameraViewModel = ViewModelProvider(this)[CameraViewModel::class.java]
        if (Build.VERSION.SDK_INT >= 33) {    // Android 13 要求动态设置通知权限
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
            }
        }
        NetStateChangeReceiver.registerObserver(NetStateLogger())
        // The camera-list and guidance requests start before their observers are added below;
        // LiveData gives a new observer the latest value, so an answer that comes first is still
        // seen.
        cameraViewModel.fetchCameraList(this)
        guidanceViewModel.loadGuidances()

        observeCameraData()
        observeDetailGuidance()
        observeCurrencyJson()
        observePromotionList()
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i("MainActivity", "onDestroy")
        // Removes the observers registered in initNetwork and clears pending main-handler work and
        // the global device state.
        NetworkManager.INSTANCE.unregisterDeviceWifiObserver(deviceWifiObserver)
        NetworkManager.INSTANCE.unregisterWifiObserver(wifiObserver)
        getMainHandler().removeCallbacksAndMessages(null)
        NetStateChangeReceiver.unregisterObserver(netStateObserver)
        GlobalState.setCurrentDevice(null)
        GlobalState.getSadpDevices().clear()
        searchViewModel.searchDevices()
        currentDeviceStatus = null
        forumViewModel.release()
        deviceManagerViewModel.deviceSession = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets onResume read extras from a notification tap that reaches the
        // existing activity.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        Logger.i("MainActivity", "onResume")
        // 处理通过 Intent 传递的跳转信息
        intent?.let { currentIntent ->
            val message = currentIntent.getStringExtra("message")
            if (message != null) {
                "onNewIntent message: $message"
                // The cloud-album message pops the back stack until it is empty, opens the cloud
                // album, and removes the extra so later resumes do not repeat it.
                if (message == "TO_CLOUD_ALBUM") {
                    val controller = binding.contentContainer.findNavController()
                    // 先回到根目录
                    while (controller.popBackStack()) {
                        // 持续弹出直到没有更多页面
                    }
                    controller.navigate(Uri.parse("albumGraph://cloudAlbumFragment"))
                    intent.removeExtra("message")
                }
            }
        }
        // A missing storage grant turns the stored setting off; a grant never turns it back on
        // here.
        val isGranted = isScenePermissionEnable(
            this, ScenePermission(3, "android.permission.WRITE_EXTERNAL_STORAGE", true)
        )
        if (!isGranted) {
            SettingConfig.getInstance().setStoragePermissionEnabled(false)
        }

        // The language-changed flag is used once: it is cleared and the language is applied again.
        if (GlobalState.isLanguageChanged()) {
            GlobalState.setLanguageChanged(false)
            LanguageUtils.changeAppLanguage(this)
        }

        if (isWildCoverVersion()) {
            guidanceViewModel.loadGuidances()
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.i("MainActivity", "onStop")
    }

    companion object {
        const val TAG = "MainActivity"
    }

    /**
     * Only logs network changes.
     */
    class NetStateLogger : NetStateChangeObserver {
        override fun onNetConnected(networkType: NetworkType) {
            Logger.i(TAG, " net connect")
        }

        override fun onNetDisconnected() {
            Logger.i(TAG, " net disconnect")
        }

    }

    /**
     * 登陆服务器状态
     */
    fun setLoginStatus(loginStatus: Boolean) {
        isLogin = loginStatus
    }

    private fun observePromotionList() {
        // Decides the free-promotion state in SightState from the enabled products stored by
        // productsResult and the enabled promotions in the answer.
        membershipViewModel.promotionsResult.observe(
            this,
            object : Observer<Event<Result<List<Promotion>>>> {
                override fun onChanged(t: Event<Result<List<Promotion>>>) {
                    val result = t.getContentIfNotHandled() ?: return
                    when (result) {
                        is Result.Success -> {
                            //1.获取列表中的套餐
                            val json = SpUtils.getString("productsJson")
                            val productsType = object : TypeToken<List<Product>>() {}.type
                            val combos: MutableList<Product> =
                                Gson().fromJson<MutableList<Product>>(json, productsType)
                                    .filter { it.enable }.toMutableList()
                            //2.初始化目前版本所存在的活动（时间，是否处于活动)
                            val promotionList =
                                result.data.orEmpty().filter { it.enable }.toMutableList()
                            // With exactly one enabled promotion, isFirstStart and lastTimestamp
                            // come from it only when its product ids include the id of the product
                            // with the basic code; with zero or several promotions isFirstStart is
                            // false.
                            if (promotionList.size == 1) {
                                val hkMobileSightFreeProduct =
                                    combos.find { it.productCode == "com.hk.m.basic" }
                                SightState.isFirstStart = false
                                for (promotion in promotionList) {
                                    val productIds = promotion.productIds
                                    // 如果目前后台只有一个有效活动,普通版促销活动是否启用判定
                                    if (productIds.contains(hkMobileSightFreeProduct?.id)) {
                                        SightState.lastTimestamp = promotion.promotionEndTime
                                        SightState.isFirstStart = promotion.enable
                                    }
                                }
                            } else if (promotionList.size < 1) {
                                SightState.isFirstStart = false
                            } else {
                                SightState.isFirstStart = false
                            }

                            // Marked as loaded after any successful answer, whatever the promotion
                            // count.
                            SightState.isSettingsLoaded = true
                        }

                        is Result.Failure -> {
                            // 不弹出错误信息
                        }

                        else -> {
                        }

                    }
                }
            })
    }


    private fun commonFailure(code: Int, message: String) {
        // Only the invalid-access-token code leads to a logout; the message is not used.
        if (code == ApiResultCode.ACCESSTOKEN_INVILID.code) {  // 密码已经修改
            appViewModel().requestLogout()
        }
    }


    private fun observeCameraData() {
        // The first unhandled camera-list event removes this observer and hands over to an
        // observer that peeks without consuming, then fetches the list again.
        cameraViewModel.cameraList.observe(this) {
            if (it.getContentIfNotHandled() != null) {
                cameraViewModel.cameraList.removeObservers(this)
                wildCoverCameraViewModel.cameraList.observe(this) { event ->
                    when (val result = event.peekContent()) {
                        is Result.Success -> {
                            insertWildCoverDevices(result.data.orEmpty())
                        }

                        is Result.Failure -> {
                            commonFailure(result.code, result.message.orEmpty())
                        }

                        else -> {

                        }
                    }

                }
                wildCoverCameraViewModel.fetchCameraList(this)
            }
        }
    }

    /**
     * 异步插入泛覆盖预览设备列表
     */
    private fun insertWildCoverDevices(cameras: List<CameraInfo>) {
        lifecycleScope.launch {
            // Each camera is converted with its list index and removed from the local store before
            // versions are fetched for the whole list.
            for (i in cameras.indices) {
                val cameraDevice =
                    DeviceModelConverter.toCameraDevice(cameras[i], WildCoverManager.getInstance().userId, i)
                localWildCoverDeviceViewModel.removeWildCoverCamera(cameraDevice)
            }

            Logger.i(TAG, "${cameras}")
            wildCoverCameraViewModel.fetchCameraVersions(this@MainActivity, cameras)
        }
    }


    private fun observeDetailGuidance() {
        guidanceViewModel.getDetailGuidanceData().observe(this, DetailGuidanceObserver())
    }


    /**
     * Consumes the event and caches the detail; a success whose data is not a DetailGuidance
     * throws on the cast.
     */
    class DetailGuidanceObserver<T> : Observer<Event<T>> {
        override fun onChanged(t: Event<T>) {
            val result = t.getContentIfNotHandled() ?: return
            when (result) {
                is Result.Success<*> -> {
                    val data = result.data as DetailGuidance
                    GuidanceCache.addDetailGuidance(data)
                    Logger.i(TAG, "$data")
                }

                is Result.Failure -> {
                }

                else -> {
                }
            }

        }
    }

    /**
     * 监听默认币种信息
     */
    private fun observeCurrencyJson() {
        membershipViewModel.currencyListResult.observe(this, CurrencyObserver())
    }

    /**
     * Consumes the event and stores the currency list as JSON, then sets SightState.isLoading to
     * true.
     */
    class CurrencyObserver<T> : Observer<Event<T>> {
        override fun onChanged(t: Event<T>) {
            val result = t.getContentIfNotHandled() ?: return
            when (result) {
                is Result.Success<*> -> {
                    val json =
                        Gson().toJson(result.data)
                    SpUtils.putString2("CurrencyList", json)
                    SightState.isLoading = true
                }

                is Result.Failure -> {
                }

                else -> {
                }
            }

        }
    }

    private fun loginAccount(account: String, password: String) {
        val newPassword = password
        loginAndRegistViewModel.login(account, newPassword)
    }

    /**
     * Used as the privacy dialog's reject action in onBackPressed; the dialog argument is ignored.
     */
    class RevokePrivacyHandler(private val activity: MainActivity) : (WebPrivacyDialog) -> Unit {
        override fun invoke(it: WebPrivacyDialog) {
            revokePrivacy(activity)
        }
    }

    /**
     * Used as the privacy dialog's retry action: loading is turned off and the latest privacy URL
     * is loaded again.
     */
    class DialogConfirmAction(private val dialog: WebPrivacyDialog) : () -> Unit {
        override fun invoke() {
            dialog.fragmentViewModel().setLoading(false)
            dialog.loadUrl(SettingConfig.lazyInstance.latestPrivacyUrl)
        }
    }

    /**
     * Clears the typed password before closing, so the dialog does not show it when opened again.
     */
    class PasswordCancelAction(private val dialog: PasswordDialog) : () -> Unit {
        override fun invoke() {
            dialog.setPassword("")
            dialog.dismiss()
        }
    }

    class PasswordConfirmAction(
        private val dialog: PasswordDialog,
        private val activity: MainActivity,
        private val account: String
    ) : (String) -> Unit {
        /**
         * Input under 8 characters is ignored and the dialog stays open; otherwise the submission
         * is counted, the dialog closes and the account login runs with the input.
         */
        override fun invoke(it: String) {
            Logger.d(TAG, "MainActivity password:***")
            // 密码少于8位时不处理
            if (it.length < 8) {
                return
            }
            GlobalState.passwordSubmitCount++
            dialog.dismiss()
            activity.inputPassword = it
            activity.loginAccount(account, it)
        }
    }

    object DismissDialogAction : (CommonDialog) -> Unit {
        override fun invoke(it: CommonDialog) {
            it.dismiss()
        }
    }

    /**
     * Closes the dialog before running the action.
     */
    class DismissThenRunAction(private val action: () -> Unit) : (CommonDialog) -> Unit {
        override fun invoke(it: CommonDialog) {
            it.dismiss()
            action()
        }
    }
}
