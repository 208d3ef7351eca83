/*
 * Shows the detail screen for one wild-cover camera: its map position, battery, signal and plan
 * data, firmware check and upgrade, time-zone sync, warranty and registration state, and removal.
 * onCreate takes the shared WildCoverDeviceViewModel from the activity, resets its flags and
 * creates the screen-scoped camera, local-storage and warranty models. onViewCreated wires the
 * click listeners, starts the loads keyed on viewModel.endTime, registers the observers, then
 * builds the map and picks the offline or online layout. Results come back as LiveData events and
 * are written into observable fields that the data-bound layout reads. Removal runs as a chain
 * (optional remote unbind, camera delete, local delete, list removal, close), with one shared
 * loading dialog held open across the steps.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import android.icu.util.TimeZone
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.log.Logger
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.MarkerOptions
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.DeviceDetailBinding
import com.hikvision.b_sight_devicemanager.dialog.TimeFormatTool.utcToSystemTime
import com.hikvision.b_sight_devicemanager.dialog.TimeFormatTool.formatTimeForLocale
import com.hikvision.b_sight_devicemanager.dialog.showConfirmDeleteDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showDeleteDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showNetworkUnavailableDialog
import com.hikvision.b_sight_devicemanager.dialog.showCloudSyncDialog
import com.hikvision.b_sight_devicemanager.dialog.showUpgradeAvailableDialog
import com.hikvision.b_sight_devicemanager.dialog.showNoNewVersionDialog
import com.hikvision.b_sight_devicemanager.dialog.showBeginUpdateDialog
import com.hikvision.b_sight_devicemanager.dialog.showUpdatingTipDialog
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.RequestStatus
import hik.common.sight.businesscommon.callback.LocalWildCoverDeviceViewModel
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.ktx.getAppViewModel
import hik.common.sight.businesscommon.ktx.observeEvent
import hik.common.sight.businesscommon.navigateDeepLink
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.ActivationState
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.checkHikMicroLogin
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog

class WildCoverDeviceFragment : Fragment() {

    private lateinit var binding: DeviceDetailBinding
    /**
     * Activity-scoped, so it is shared with other screens of the same activity and keeps its
     * values between visits; onCreate resets the flags for that reason.
     */
    private lateinit var viewModel: WildCoverDeviceViewModel
    /**
     * Fragment-scoped model that issues the camera requests (status, config, version, upgrade,
     * time zone, delete) and publishes each result as an event.
     */
    private lateinit var wildCoverViewModel: CameraViewModel
    private lateinit var deviceManagerViewModel: DeviceManagerViewModel
    /**
     * Stores WildCoverCamera records locally by serial and reports local deletion through
     * deleteResult.
     */
    private lateinit var localWildCoverDeviceViewModel: LocalWildCoverDeviceViewModel
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel
    /**
     * Holds the dialog opened by showLoadingDialog until dismissLoading clears it; null when no
     * dialog is tracked.
     */
    private var loadingDialog: AnimationDialog? = null

    companion object {
        /**
         * Used both as the log tag and as the fragment tag of the loading dialog.
         */
        private const val TAG = "WildCoverDeviceFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppViewModel().setNavigationVisible(false)
        // requireActivity() scopes these two models to the host activity, while `this` scopes the
        // other three to this fragment, so those three are recreated on each new instance of the
        // screen.
        viewModel = ViewModelProvider(requireActivity())[WildCoverDeviceViewModel::class.java]
        wildCoverViewModel = ViewModelProvider(this)[CameraViewModel::class.java]
        deviceManagerViewModel = ViewModelProvider(requireActivity())[DeviceManagerViewModel::class.java]
        localWildCoverDeviceViewModel = ViewModelProvider(this)[LocalWildCoverDeviceViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(this)[RemoteWarrantyDeviceViewModel::class.java]
        // Reset here because the shared model outlives this fragment. For example, a leftover
        // isLoading of true would make the next background version fetch open result dialogs as if
        // the user had asked.
        viewModel.isQualityGuarantee = false
        viewModel.isEnabled.set(false)
        viewModel.showUpgrade.set(false)
        viewModel.updateAvailable.set(false)
        viewModel.isLoading = (false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NetworkManager.INSTANCE.bindToNetwork()
        binding = DeviceDetailBinding.inflate(inflater, container, false)
        // Lets LiveData bindings in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The included offline layout is bound to the same model, so both layouts read the same
        // fields.
        binding.offlineCoverBinding.model = viewModel
        return binding.root
    }

    /**
     * The MapView follows the fragment only through these forwarded callbacks. Each one passes the
     * stage on before calling super. The map's destroy stage follows the view, which is recreated
     * on each return to this screen.
     */
    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onLowMemory() {
        binding.mapView.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        binding.mapView.onResume()
        super.onResume()
    }

    override fun onStop() {
        binding.mapView.onStop()
        super.onStop()
    }

    /**
     * Listeners are bound first, then the loads start, then observers are registered. initView
     * runs last, so the model has already been filled from the local lists when the layout and the
     * map read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        loadDeviceData()
        initObservers()
        initView()
    }

    /**
     * 初始化地图，并根据在线状态切换离线/在线视图
     */
    private fun initView() {
        initMapView()
        // Exactly one of the two layouts is visible, and both lines use the same isOffline result.
        binding.offlineCoverBinding.root.visibility = if (viewModel.isOffline()) View.VISIBLE else View.GONE
        binding.detailLayout.visibility = if (viewModel.isOffline()) View.GONE else View.VISIBLE
    }

    private fun initMapView() {
        val mapView = binding.mapView
        // Passes no saved state, so the map starts fresh on every view creation. This is needed
        // because each new binding brings a new MapView.
        mapView.onCreate(null)
        // The map is delivered later through this callback, so moveMapToDevice only runs once the
        // map is ready.
        mapView.getMapAsync { googleMap ->
            onMapReady(googleMap)
        }
    }

    /**
     * 地图创建后的回调处理
     */
    private fun onMapReady(googleMap: GoogleMap) {
        // A missing Play services install throws here. The exception is only logged, and the
        // camera move still runs.
        try {
            MapsInitializer.initialize(requireContext().applicationContext)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.debug(TAG, e.toString())
        }
        moveMapToDevice(googleMap)
    }

    /**
     * 将相机移动到设备位置
     */
    private fun moveMapToDevice(googleMap: GoogleMap) {
        //从viewModel中获取经纬度
        val location = viewModel.toLatLng()
        // 移动到该设备
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13f))
        // 添加Marker
        googleMap.addMarker(MarkerOptions().position(location))
        // Because the map is new on each view creation, the marker added above is the only one on
        // it. The zoom level is fixed at 13.
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL // 切换到普通地图
    }

    /**
     * Flips isEnabled on each tap of the arrow. A null value ignores the tap; onCreate sets it to
     * false, so the first tap sets it to true.
     */
    private fun setupToggleButton() {
        binding.arrowIcon.setOnClickListener {
            val current = viewModel.isEnabled.get() ?: return@setOnClickListener
            viewModel.isEnabled.set(!current)
        }
    }

    /**
     * 检查固件版本；若有更新则记录本次点击的版本
     */
    private fun registerButton() {
        // Marks this check as user-initiated, so the latestVersion observer shows a result dialog
        // and then clears the flag.
        viewModel.isLoading = (true)
        // When an update is already flagged, the tapped version from getTempDisplay is saved
        // locally under the current serial. It is also passed to setLatestVersion, the setter that
        // setLocalActivity fills from the device list's clickedUpdateVersion.
        if (viewModel.updateAvailable.get() == true) {
            val wildCoverCamera = WildCoverCamera().apply {
                serial = viewModel.endTime
                clickVersion = viewModel.getTempDisplay()
            }
            localWildCoverDeviceViewModel.addWildCoverCamera(wildCoverCamera)
            viewModel.setLatestVersion(viewModel.getTempDisplay())
        }
        // Hides the upgrade badge at once, before the fetch returns; the observer sets it again
        // from the result.
        viewModel.showUpgrade.set(false)
        showLoadingDialog()
        // The answer arrives through the latestVersion observer in initObservers.
        wildCoverViewModel.fetchLatestVersion(requireActivity())
    }

    /**
     * 设置当前选中设备的序列号
     */
    private fun setServerActivity() {
        // Takes the serial from GlobalState.deviceModel.
        viewModel.setSerial(GlobalState.deviceModel)
    }

    /**
     * 获取保修信息.
     */
    private fun getProtectResult() {
        // Looks up warranty data for viewModel.endTime. Two observers in initObservers read the
        // result.
        remoteWarrantyDeviceViewModel.getDevice(
            requireActivity(),
            viewModel.endTime
        )
    }

    /**
     * Matches viewModel.endTime against the GlobalState camera list (by serial as a string) and
     * the shared device list (by serialNo). A device-list match fills the name, serial, versions
     * and update flag. A camera match then overrides the name and fills the id, SIM data,
     * coordinates, status, plan and stats fields, and starts the status, config and version
     * requests. With no camera match, plan info is made visible and none of those requests are
     * sent.
     */
    private fun setLocalActivity() {
        val nvrInfoList = GlobalState.getCameraInfoList()
        val targetCamera = nvrInfoList.find { camera ->
            camera.serial.toString() == viewModel.endTime
        }

        //当前被选中设备
        val hikvisionDeviceList = deviceManagerViewModel.devices
        val targetModel = hikvisionDeviceList.find { model ->
            model.serialNo == viewModel.endTime
        }
        if (targetModel != null) {
            viewModel.deviceName.set(targetModel.deviceName)
            viewModel.setSerial(targetModel.serialNo)
            viewModel.setLatestVersion(targetModel.clickedUpdateVersion)
            viewModel.setDeviceModel(targetModel.firmwareVersion)
            viewModel.updateAvailable.set(targetModel.hadUpdate)
        }

        if (targetCamera != null) {
            viewModel.isPlanInfoVisible.set(false)

            viewModel.setDeviceId(targetCamera.devid)
            viewModel.iccId = targetCamera.iccid.toString()
            // Overrides the name set from the device list above; the later cameraStatus result
            // overwrites it again with its own pointName.
            viewModel.deviceName.set(targetCamera.pointname)
            viewModel.imei.set(targetCamera.simId.toString())
            viewModel.longitude = targetCamera.xvalue
            viewModel.latitude = targetCamera.yvalue

            // The result arrives through the cameraStatus observer.
            wildCoverViewModel.fetchCameraStatus(
                requireActivity(),
                targetCamera.devid.toString()
            )

            targetCamera.info?.let { status ->
                // 电池
                viewModel.usedPercentText.set(status.battery.toString())

                // 信号强度
                viewModel.sdFreeText.set(viewModel.formatSdFreeText(status.csq ?: 0))

                viewModel.ipText.set(viewModel.formatSdUsedPercent(status))

                viewModel.network.set(
                    getFormatString(
                        R.string.networkFormat,
                        viewModel.getNetworkLevel(status).toInt()
                    )
                )

                // The raw field falls back to "0", while formatTemperature receives the original
                // nullable value.
                viewModel.temperatureText.set(status.temperature ?: "0")

                viewModel.tempText.set(viewModel.formatTemperature(status.temperature))
            }

            // Plan presence alone decides isSelected, and so the active/none plan text below.
            viewModel.isSelected.set(targetCamera.devicePlan != null)

            if (viewModel.isSelected.get() == true) {
                viewModel.planText.set(getString(R.string.planActive))
            } else {
                viewModel.planText.set(getString(R.string.planNone))
            }

            val legacyPlan = targetCamera.devicePlan
            // visibilityFlag is true when isPlanExpired reports the plan as not expired; a null
            // plan is passed straight through.
            viewModel.visibilityFlag.set(!viewModel.isPlanExpired(legacyPlan))

            viewModel.planName.set(legacyPlan?.name ?: "")
            // Joins the prefix, one space and the locale-formatted expiry time. A missing plan or
            // timestamp passes null into formatTimeStamp.
            viewModel.expireText.set(
                this.resources.getString(R.string.expireTimePrefix) + " " +
                        formatTimeForLocale(
                            viewModel.formatTimeStamp(
                                legacyPlan?.expireTimeStamp
                            )
                        )
            )

            // Fills the usage format with used and total picture counts. For example, usedPic 12
            // and pic 100 give the arguments 12 and 100; with no plan both are 0.
            viewModel.sdTotalText.set(
                getFormatString(
                requireContext(),
                    R.string.picUsageFormat,
                    legacyPlan?.usedPic ?: 0,
                    legacyPlan?.pic ?: 0
                )
            )

            viewModel.planType.set(
                getFormatString(
                    R.string.cloudDaysFormat,
                    legacyPlan?.cloudDays ?: 0
                )
            )

            viewModel.storageTotalText.set(
                getFormatString(
                    R.string.usedPicFormat,
                    legacyPlan?.usedPic ?: 0
                )
            )

            //更新对应字段
            val deviceStats = viewModel.deviceStats
            // Mirrors the plan into deviceStats, with empty strings and zeros when there is no
            // plan. status is 0 while the plan is not expired (visibilityFlag true) and 1
            // otherwise.
            deviceStats.name = legacyPlan?.name ?: ""
            deviceStats.endTime = legacyPlan?.expireTimeStamp?.toString() ?: ""
            deviceStats.picture = legacyPlan?.pic ?: 0
            deviceStats.usedPic = legacyPlan?.usedPic ?: 0
            deviceStats.cloudDay = legacyPlan?.cloudDays ?: 0
            deviceStats.status = if (viewModel.visibilityFlag.get() == true) 0 else 1

            //获取相机配置项
            wildCoverViewModel.fetchCameraConfig(this.requireActivity() as AppCompatActivity)

            // A background check: isLoading is false here unless the user tapped, so the observer
            // updates the state without showing dialogs.
            wildCoverViewModel.fetchLatestVersion(requireActivity())
        } else {
            viewModel.isPlanInfoVisible.set(true)
        }
    }

    private fun initObservers() {
        //时间同步
        observeEvent(wildCoverViewModel.deviceNameResult) { result ->
            when (result) {
                is Result.Success -> {
                    dismissLoading()
                    showSuccessDialogToast(getString(R.string.TimeCalibrateSuccess))
                }

                is Result.Failure -> {
                    dismissLoading()
                    val message = "initObserver: 设置时区失败${result.code}  ${result.message}"
                    showErrorDialogToast(getErrorCodeId(result.code))
                }

                is Result.Loading -> {}
            }
        }

        //固件升级
        observeEvent(wildCoverViewModel.versionUpdate) { result ->
            when (result) {
                is Result.Success -> {
                    dismissLoading()
                    viewModel.updateAvailable.set(false)
                    showUpdatingTipDialog()
                }

                is Result.Failure -> {
                    dismissLoading()
                    showToastDialog(getErrorCodeId(result.code))
                    val message = "initObserver: 升级失败${result.code}  ${result.message}"
                }

                is Result.Loading -> {}
            }
        }

        //最新固件版本
        observeEvent(wildCoverViewModel.latestVersion) { result ->
            when (result) {
                is Result.Success -> {
                    dismissLoading()
                    // Throws if a success arrives without data.
                    val version = result.data!!
                    Logger.debug(
                        TAG,
                        "version: ${version.versionName}  isNewVersion: ${version.flag}"
                    )
                    viewModel.setDeviceModel(version.versionName ?: "")
                    viewModel.updateAvailable.set(version.flag == 1)
                    if (viewModel.updateAvailable.get() == true) {
                        // The badge appears only when an update exists and the clicked version
                        // differs from getTempDisplay. For example, flag 1 with clicked "A" and
                        // displayed "B" shows it; clicked "B" hides it.
                        if (viewModel.getClickedUpdateVersion() != viewModel.getTempDisplay()) {
                            viewModel.showUpgrade.set(true)
                        } else {
                            viewModel.showUpgrade.set(false)
                        }
                    } else {
                        viewModel.showUpgrade.set(false)
                    }
                    val wildCoverCamera = WildCoverCamera().apply {
                        serial = viewModel.endTime
                        latestVersion = version.versionName ?: ""
                        hadUpdate = version.flag
                    }
                    // Stores the latest version name and flag locally under the current serial, on
                    // both background and user-initiated checks.
                    localWildCoverDeviceViewModel.updateCameraDetails(wildCoverCamera)
                    //用户主动检查时才弹出结果
                    if (viewModel.isLoading) {
                        // Cleared before any dialog opens, so a later background fetch stays
                        // silent.
                        viewModel.isLoading = (false)
                        if (viewModel.updateAvailable.get() == true) {
                            showUpgradeAvailableDialog {
                                showBeginUpdateDialog {
                                    showLoadingDialog()
                                    // Requests an upgrade to the getTempDisplay version after two
                                    // confirmations. The result arrives through the versionUpdate
                                    // observer.
                                    wildCoverViewModel.updateCameraVersion(
                                        requireActivity(),
                                        viewModel.getTempDisplay()
                                    )
                                }
                            }
                        } else if (version.flag == 2) {
                            showUpdatingTipDialog()
                        } else {
                            showNoNewVersionDialog()
                        }
                    }
                }

                is Result.Failure -> {
                    dismissLoading()
                    showToastDialog(getErrorCodeId(result.code))
                    val message = "initObserver: 获取版本失败${result.code}  ${result.message} "
                }

                is Result.Loading -> {}
            }
        }

        // The shared request state carries tagged outcomes. On SUCCESS, "getDevice" repeats the
        // warranty lookup and "unbindDevice" repeats the unbind. On ERROR, the code and a fallback
        // block go to handleTokenResult. Observing through viewLifecycleOwner stops delivery once
        // the view is destroyed.
        getAppViewModel().requestState.observe(viewLifecycleOwner) { result ->
            if (result.tag == "getDevice") {
                when (result.status) {
                    RequestStatus.SUCCESS -> {
                        remoteWarrantyDeviceViewModel.getDevice(
                            requireActivity(),
                            viewModel.endTime
                        )
                    }

                    RequestStatus.ERROR -> {
                        handleTokenResult(result.code) {
                            updateRegisterView(ActivationState.UNACTIVATED.name)
                        }
                    }

                    else -> {}
                }
            }
            if (result.tag == "unbindDevice") {
                when (result.status) {
                    RequestStatus.SUCCESS -> {
                        remoteWarrantyDeviceViewModel.unbindDevice(
                            requireActivity(),
                            viewModel.endTime
                        )
                    }

                    RequestStatus.ERROR -> {
                        dismissLoading()
                        handleTokenResult(result.code) {
                            showToastDialog(getString(getWarrantyErrorMessageId(it)))
                        }
                    }

                    else -> {}
                }
            }
        }

        // A recovered device is shown as unactivated; otherwise its warrantyStatus string drives
        // the registration view. Failures are ignored here.
        observeEvent(remoteWarrantyDeviceViewModel.deviceLiveData) { result ->
            when (result) {
                is Result.Success -> {
                    val device = result.data!!
                    Logger.debug(TAG, device.toString())
                    if (device.isRecovery) {
                        updateRegisterView(ActivationState.UNACTIVATED.name)
                    } else {
                        updateRegisterView(device.warrantyStatus)
                    }
                }

                is Result.Failure -> {}

                is Result.Loading -> {}
            }
        }

        // A second observer on the same LiveData receives the whole Event. onWarrantyChanged reads
        // it through peekContent rather than taking its content.
        remoteWarrantyDeviceViewModel.deviceLiveData.observe(viewLifecycleOwner)
        {
            onWarrantyChanged(it)
        }

        //远端解绑成功后再删除相机
        observeEvent(remoteWarrantyDeviceViewModel.unbindLiveData) { result ->
            when (result) {
                is Result.Success -> {
                    wildCoverViewModel.deleteDevice(
                            requireActivity() as AppCompatActivity,
                            viewModel.getDeviceId()
                        )
                }

                is Result.Failure -> {}

                is Result.Loading -> {}
            }
        }

        // Only failures are acted on; a successful config result changes nothing on screen.
        observeEvent(wildCoverViewModel.cameraConfig) { result ->
            when (result) {
                is Result.Success -> {}

                is Result.Failure -> {
                    showToastDialog(getErrorCodeId(result.code))
                }

                is Result.Loading -> {}
            }
        }

        //相机状态
        observeEvent(wildCoverViewModel.cameraStatus) { result ->
            when (result) {
                is Result.Success -> {
                    // Throws if a success arrives without data.
                    val data = result.data!!
                    viewModel.deviceName.set(data.pointName.toString())
                    viewModel.imeiNumber.set(data.imei)
                    viewModel.statusText.set(viewModel.formatStatus(data))
                    viewModel.remoteControlText.set(
                        viewModel.formatRemoteControl(
                            data.remoteControlflag,
                            data.remoteControlvalue
                        )
                    )
                    // A null login time becomes an empty string before conversion. A blank result
                    // hides the login-time row.
                    val loginTime = utcToSystemTime(data.loginTime ?: "")
                    viewModel.loginTime.set(loginTime)
                    viewModel.loginTimeVisible.set(!loginTime.isBlank())
                }

                is Result.Failure -> {
                    showToastDialog(getErrorCodeId(result.code))
                }

                is Result.Loading -> {}
            }
        }

        // Final step of the removal chain: closes the loading dialog and leaves the screen.
        observeEvent(viewModel.closeEvent) {
            dismissLoading()
            findNavController().navigateUp()
        }

        localWildCoverDeviceViewModel.deleteResult.observe(viewLifecycleOwner)
        {
            onLocalStateChanged(it)
        }

        //相机删除
        observeEvent(wildCoverViewModel.deleteResult) { result ->
            when (result) {
                is Result.Success -> {
                    localWildCoverDeviceViewModel.setDeleteDeviceSerial(viewModel.endTime)
                }

                is Result.Failure -> {
                    dismissLoading()
                    showToastDialog(getErrorCodeId(result.code))
                }

                is Result.Loading -> {}
            }
        }
    }

    /**
     * While plan info is hidden (a camera was matched in setLocalActivity), the warranty text is
     * cleared and nothing else happens. Otherwise only a successful result whose serialNumber
     * equals viewModel.endTime is applied.
     */
    private fun onWarrantyChanged(event: Event<Result<RemoteWarrantyDevice>>) {
        if (viewModel.isPlanInfoVisible.get() != true) {
            viewModel.warrantyText.set("")
            return
        }

        val result = event.peekContent()
        if (result is Result.Success<*>) {
            val device: RemoteWarrantyDevice = result.data as RemoteWarrantyDevice
            if (device.serialNumber == viewModel.endTime) {
                // A null end time becomes an empty string before date formatting.
                val time = device.warrantyEndTime ?: ""
                val updateTime = getEnglishFormatTimeEndDay(time)
                // Recovered devices are skipped here because the event observer already shows them
                // as unactivated.
                if (!device.isRecovery)
                    updateRegisterView(device.warrantyStatus)
                if (device.isWarrantyFailure) {
                    viewModel.warrantyText.set(getString(R.string.warrantyExpired))
                } else {
                    viewModel.warrantyText.set(
                        getFormatString(
                            R.string.warrantyEndFormat,
                            updateTime
                        )
                    )
                }
            }
        }
    }

    /**
     * SUCCESS removes the serial from the shared device list and then calls closeAfterDelete.
     * ERROR only closes the loading dialog. Any other value, including null, is ignored.
     */
    private fun onLocalStateChanged(state: LoadStatus?) {
        when (state) {
            LoadStatus.SUCCESS -> {
                //从设备列表中删除
                deviceManagerViewModel.deleteDevice(viewModel.endTime)
                viewModel.closeAfterDelete()
            }

            LoadStatus.ERROR -> {
                dismissLoading()
            }

            else -> {}
        }
    }

    /**
     * Matches the status string against ActivationState names plus the literal "default".
     * registerStatus decides what the warranty overlay does on tap. UNDER_REVIEW and "default"
     * leave registerStatus unchanged, and a null or unknown status is handled as unregistered.
     */
    private fun updateRegisterView(status: String?) {
        val message = "setRegisterView: $status"
        // 根据不同的注册状态设置UI显示
        when (status) {
            //已经激活了
            ActivationState.ACTIVATED.name -> {
                viewModel.registerStatus.set(true)
                binding.nameText.visibility = View.VISIBLE
                // 隐藏可点击视图
                binding.confirmButton.visibility = View.GONE
                binding.nameText.text = getString(R.string.deviceRegistered)
            }

            //注册生产正在审核
            ActivationState.UNDER_REVIEW.name -> {
                binding.nameText.visibility = View.VISIBLE
                // 隐藏可点击视图
                binding.confirmButton.visibility = View.GONE
                // 显示正在审核状态
                binding.nameText.text = getString(R.string.deviceUnderReview)
            }

            //未激活
            ActivationState.UNACTIVATED.name -> {
                viewModel.registerStatus.set(false)
                binding.nameText.visibility = View.GONE
                // 显示可点击视图
                binding.confirmButton.visibility = View.VISIBLE
            }

            //不需要激活
            ActivationState.NOT_SUPPORTED_ACTIVATION.name -> {
                viewModel.registerStatus.set(true)
                binding.nameText.visibility = View.VISIBLE
                // 隐藏可点击视图
                binding.confirmButton.visibility = View.GONE
                binding.nameText.text = getString(R.string.deviceRegistered)
                // 显示质保服务视图并隐藏质保图标
                binding.overlayContainer.visibility = View.VISIBLE
                binding.addressText.visibility = View.GONE
            }

            "default" -> {
                binding.nameText.visibility = View.GONE
                binding.confirmButton.visibility = View.GONE
            }

            else -> {
                // 未注册或其他状态：可点击视图可见，文字不可见
                viewModel.registerStatus.set(false)
                binding.nameText.visibility = View.GONE
                binding.confirmButton.visibility = View.VISIBLE
            }
        }
    }

    private fun bindClickListeners() {
        // 同步时间到相机
        binding.backIcon.setOnClickListener {
            showLoadingDialog()
            // Sends the device's default time-zone ID. The result arrives through the
            // deviceNameResult observer.
            val strTimezone: String = TimeZone.getDefault().id
            wildCoverViewModel.updateTimeZone(
                this.requireActivity(),
                "1",
                strTimezone
            )
        }

        // 检查固件版本
        binding.closeIcon.setOnClickListener {
            registerButton()
        }

        setupToggleButton()

        //质保服务需要检查登录状态
        binding.overlayContainer.setOnClickListener {
            // Registered devices open the warranty page, with the serial appended to the deep
            // link, once checkHikMicroLogin runs its block. Unregistered devices get the cloud
            // sync dialog, whose confirm action taps the register button.
            if (viewModel.registerStatus.get() == true) {
                checkHikMicroLogin {
                    viewModel.isQualityGuarantee = true
                    navigateDeepLink(
                        "deviceManagerGraph://qualityGuaranteeFragment/" + viewModel.endTime
                    )
                }
            } else {
                showCloudSyncDialog {
                    // 执行相机注册的点击事件
                    binding.confirmButton.performClick()
                }
            }
        }

        binding.confirmButton.setOnClickListener {
            //注册产品
            navigateDeepLink(
                "settingGraph://registerProductionFragment/" + viewModel.endTime
            )
        }

        binding.rootContainer.setOnClickListener {
            findNavController().navigateUp()
        }

        // 离线视图中的按钮转发到对应的主视图按钮
        val offlineView = binding.offlineCoverBinding
        // The offline buttons reuse the main handlers through performClick. That call looks up the
        // listener when tapped, so forwarding to playIcon works even though its listener is set
        // further down.
        offlineView.avatar.setOnClickListener {
            binding.rootContainer.performClick()
        }
        offlineView.button.setOnClickListener {
            binding.rootContainer.performClick()
        }
        offlineView.imageLeft.setOnClickListener {
            binding.playIcon.performClick()
        }

        //移除设备
        binding.playIcon.setOnClickListener {
            showDeleteDeviceDialog {
                showConfirmDeleteDeviceDialog {
                    // Logs the removal with type 2 before the request starts.
                    Analytics.trackEvent("Home_DeviceInfo_Delete", EventParams.createIntParam("type", 2))
                    showLoadingDialog()
                    // Registered devices are unbound remotely first and deleted in the
                    // unbindLiveData observer; unregistered ones go straight to camera deletion.
                    // Either way the loading dialog stays open until the chain ends or fails.
                    if (viewModel.registerStatus.get() == true) {
                        // 已注册设备先在远端解绑
                        remoteWarrantyDeviceViewModel.unbindDevice(
                            requireActivity(),
                            viewModel.endTime
                        )
                    } else {
                        wildCoverViewModel.deleteDevice(
                            requireActivity() as AppCompatActivity,
                            viewModel.getDeviceId()
                        )
                    }
                }
            }
        }

        binding.toolbarLayout.setOnClickListener {
            findNavController().navigate(R.id.warrantyFragment)
        }

        binding.menuIcon.setOnClickListener {
            findNavController().navigate(R.id.repairFragment)
        }

        binding.iconImage.setOnClickListener {
            //跳转到设备详情界面
            openDeviceDetail()
        }
    }

    private fun openDeviceDetail() {
        // The target screen receives the serial under the key "sn".
        val bundle = Bundle().apply {
            putString("sn", viewModel.endTime)
        }
        findNavController().navigate(R.id.deviceDetailFragment, bundle)
    }

    /**
     * Runs the serial setter, the warranty lookup and the local matching in that order; the last
     * two both key on viewModel.endTime.
     */
    private fun loadDeviceData() {
        setServerActivity()
        getProtectResult()
        setLocalActivity()
    }

    private fun showLoadingDialog() {
        // Creates and shows a new dialog on each call and replaces the tracked reference, so
        // dismissLoading only closes the latest one.
        loadingDialog = AnimationDialog().apply {
            show(this@WildCoverDeviceFragment.childFragmentManager, TAG)
        }
    }

    private fun dismissLoading() {
        // Clearing the field makes a repeated call do nothing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

}
