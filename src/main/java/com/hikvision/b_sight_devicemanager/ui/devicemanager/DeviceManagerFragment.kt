/*
 * Runs the home screen that lists local and cloud devices, shows the empty panel or the list, and
 * hosts a banner pager. View models are looked up in onCreate, and the binding is inflated or
 * reused in onCreateView, followed by initData, initObserver and initClickListeners. A device
 * refresh starts in loadDevices and its helpers, which raise one-shot flags on
 * DeviceManagerViewModel. Observers in initObserver pass each result back to that view model for
 * merging. Its sorted list is then shown through refreshDeviceState and notifyDeviceListChanged.
 * Taps on a device start a reconnect guarded by a 5-second timeout job, or navigate to an update,
 * connect or online screen.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.content.pm.ActivityInfo
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.adapter.BannerPagerAdapter
import com.hikvision.b_sight_devicemanager.adapter.DeviceManagerAdapter
import com.hikvision.b_sight_devicemanager.adapter.IconPagerAdapter
import com.hikvision.b_sight_devicemanager.databinding.HomePageBinding
import com.hikvision.b_sight_devicemanager.viewmodel2.FirmwareUpdateViewModel
import com.hikvision.b_sight_devicemanager.navigation.showRegisterSuccess
import com.hikvision.b_sight_devicemanager.ui.usb.UsbModuleInfoViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.ViewModelFactory
import com.hikvision.b_sight_devicemanager.views.ConfirmDialog
import com.hikvision.b_sight_devicemanager.views.RatingDialog
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.RequestStatus
import hik.common.sight.businesscommon.connect.DeviceConnectManager
import hik.common.sight.businesscommon.connect.checkDeviceConnect
import hik.common.sight.businesscommon.entry.DeviceManagerModel
import hik.common.sight.businesscommon.entry.DeviceStatus
import hik.common.sight.businesscommon.entry.DeviceType
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.mainHandler
import hik.common.sight.businesscommon.ktx.observeData
import hik.common.sight.businesscommon.ktx.observeLiveData
import hik.common.sight.businesscommon.ktx.observeEvent
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.login.showRequestError
import hik.common.sight.businesscommon.navigateTo
import hik.common.sight.businesscommon.networkmodule.appupdate.AppUpdateViewModel
import hik.common.sight.businesscommon.networkmodule.banner.repository.Banner
import hik.common.sight.businesscommon.observation.LocalObservationDeviceViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.retrofit.LoginBean
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.LanguageUtils
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.WifiChangedObserver
import hik.common.sight.businesscommon.utils.checkHikMicroLogin
import hik.common.sight.businesscommon.utils.checkPrivacyAgree
import hik.common.sight.businesscommon.utils.convertVersion
import hik.common.sight.businesscommon.utils.dp
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.businesscommon.utils.isLoginAndTokenValid
import hik.common.sight.businesscommon.utils.isSetUpdateLater
import hik.common.sight.businesscommon.utils.isWarrantyVersion
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.businesscommon.utils.setUpdateLater
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.businesscommon.banner.viewmodel.BannerViewModel
import hik.common.sight.businesscommon.viewmodel.privacy.PrivacyViewModel
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.callback.LocalWildCoverDeviceViewModel
import hik.common.sight.businesscommon.wildcover.WildCoverViewModel
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.RefreshHeader
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.bannerpager.BannerPager
import hik.common.sight.uicommon.widget.bannerpager.ZoomPageTransformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Logger
import hik.pm.sight.utils.getScreenWidth

class DeviceManagerFragment : Fragment(), BannerPager.PageListener {

    /**
     * Created in onCreate with this fragment; requestLocationPermission routes its permission
     * requests through it.
     */
    private lateinit var permissionTool: PermissionTool
    /**
     * Holds the latest loading dialog; showLoadingDialog replaces it and hideLoadingDialog
     * dismisses it and clears it to null.
     */
    private var loadingDialog: AnimationDialog? = null
    /**
     * Dismissed and cleared by hideErrorDialog when a connection succeeds.
     */
    private var errorDialog: TipsDialog? = null
    /**
     * The pending connect-timeout coroutine. launchOverTimeJob cancels the old one first, so at
     * most one timer is pending. It is also cancelled on a connect success and in onDestroyView.
     */
    private var overTimeJob: Job? = null
    private lateinit var factory: ViewModelFactory
    private lateinit var binding: HomePageBinding
    private lateinit var viewModel: DeviceManagerViewModel
    private lateinit var remoteDeviceViewModel: RemoteWarrantyDeviceViewModel
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel
    private lateinit var localObservationDeviceViewModel: LocalObservationDeviceViewModel
    private lateinit var localWildCoverDeviceViewModel: LocalWildCoverDeviceViewModel
    private lateinit var sightViewModel: FirmwareUpdateViewModel
    private lateinit var appUpdateViewModel: AppUpdateViewModel
    private lateinit var privacyViewModel: PrivacyViewModel
    /**
     * Kept so checkAppUpdate and the compatibility observer can skip work while an update dialog
     * is still visible.
     */
    private var updateDialog: RatingDialog? = null
    private lateinit var wildCoverViewModel: WildCoverViewModel
    private lateinit var loginAndRegistViewModel: LoginAndRegistViewModel
    private lateinit var bannerViewModel: BannerViewModel
    private lateinit var usbInfoViewModel: UsbModuleInfoViewModel

    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives each view. A new
     * network asks the device view model for a refresh; a lost network is only logged.
     */
    private val wifiListener = object : WifiChangedObserver {
        override fun onNetConnected(network: Network) {
            Logger.d("DeviceManagerFragment", "wifi connect")
            viewModel.triggerRefresh()
        }

        override fun onNetDisconnected(network: Network) {
            Logger.d("DeviceManagerFragment", "wifi disconnect")
        }
    }

    companion object {

    }

    /**
     * Both the factory-built view models and the plain ones are resolved here once per fragment
     * instance. Activity-scoped ones are shared with other screens of the same activity, while the
     * this-scoped ones start fresh for each fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        permissionTool = PermissionTool(this)
        // previewEnabled is true only when LanguageUtils.isCNHans accepts the app locale.
        GlobalState.previewEnabled = LanguageUtils.isCNHans(LanguageUtils.getAppLocale(requireContext()))

        factory = ViewModelFactory.obtain(requireActivity().application)

        viewModel = ViewModelProvider(requireActivity(), factory)[DeviceManagerViewModel::class.java]
        sightViewModel = ViewModelProvider(requireActivity(), factory)[FirmwareUpdateViewModel::class.java]
        // remoteDeviceViewModel and remoteWarrantyDeviceViewModel ask the same activity provider
        // for the same class, so both fields hold one shared instance.
        remoteDeviceViewModel = ViewModelProvider(requireActivity())[RemoteWarrantyDeviceViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(requireActivity())[RemoteWarrantyDeviceViewModel::class.java]
        localObservationDeviceViewModel = ViewModelProvider(requireActivity(), factory)[LocalObservationDeviceViewModel::class.java]
        localWildCoverDeviceViewModel = ViewModelProvider(requireActivity(), factory)[LocalWildCoverDeviceViewModel::class.java]
        loginAndRegistViewModel = ViewModelProvider(requireActivity())[LoginAndRegistViewModel::class.java]
        wildCoverViewModel = ViewModelProvider(requireActivity())[WildCoverViewModel::class.java]
        appUpdateViewModel = ViewModelProvider(this)[AppUpdateViewModel::class.java]
        privacyViewModel = ViewModelProvider(this)[PrivacyViewModel::class.java]
        bannerViewModel = ViewModelProvider(this)[BannerViewModel::class.java]
        usbInfoViewModel = ViewModelProvider(requireActivity())[UsbModuleInfoViewModel::class.java]

        // Paired with unregisterWifiObserver in onDestroy; registering in onCreate means one
        // registration per fragment instance, not per view.
        NetworkManager.INSTANCE.registerWifiObserver(wifiListener)
    }

    /**
     * Starts the Home_EnterHome analytics span that onDestroyView ends, locks the activity to
     * portrait and marks the home page in the fragment view model.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Analytics.trackEventWithFlag("Home_EnterHome", true)

        NetworkManager.INSTANCE.bindToNetwork()

        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fragmentViewModel().setHomePage(true, 0)

        // The binding is cached in the activity-scoped view model, so a recreated view reuses the
        // same layout, adapter and list state. initRecyclerView is skipped on this path because
        // the recycler view already holds its adapter.
        // A root the old list still shows (the Devices tab tapped on the list) is not reused: the old
        // list's exit takes its view off the container, so a fresh one is inflated below.
        viewModel.deviceSession?.takeIf { it.root.parent == null }?.let {
            binding = it
            initData()
            updateBannerVisibility()
            initClickListeners()
            initObserver()
            return binding.root
        }

        // Fresh path: the new binding is stored in deviceSession so the next view creation can
        // take the cached branch above. initRecyclerView must run before initClickListeners, which
        // casts the recycler view's adapter.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_manager, container, false)
        binding.lifecycleOwner = this
        binding.setPresenter(viewModel)
        viewModel.deviceSession = binding
        initData()
        updateBannerVisibility()
        initRecyclerView()
        initObserver()
        initClickListeners()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Only the Wi-Fi observer is released here; view-bound work is released in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkManager.INSTANCE.unregisterWifiObserver(wifiListener)
    }

    /**
     * The timeout job runs on its own main-thread scope, not a lifecycle scope, so it is cancelled
     * here to keep it from opening a dialog after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Analytics.trackEventEnd("Home_EnterHome")
        overTimeJob?.cancel()
    }

    /**
     * Each resume may queue a delayed search, but only while needSearchSadp is set (see
     * scheduleSadpSearch).
     */
    override fun onResume() {
        super.onResume()
        scheduleSadpSearch()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // 不处理
    }

    /**
     * position indexes the stored banner list; the selected banner is kept in the view model so
     * setupBanner can scroll back to it after a rebuild. Nothing is stored when no banners are
     * saved.
     */
    override fun onItemSelected(position: Int) {
        val banners = getBanners()
        if (banners.isNotEmpty()) {
            viewModel.banner = banners[position]
        }
    }

    override fun onScrollStateChanged(state: Int) {
        // 不处理
    }

    /**
     * Requires the recycler view to already hold a DeviceManagerAdapter; the cast fails otherwise.
     * On the cached-binding path the adapter set by an earlier initRecyclerView is reused.
     */
    private fun initClickListeners() {
        val adapter = binding.recyclerView.adapter as DeviceManagerAdapter
        adapter.setListener(deviceItemListener)

        // The refresh button reuses the add button's handler, including its privacy-agreement
        // check.
        binding.refreshButton.setOnClickListener {
            binding.addButton.performClick()
        }

        // Setting hasGoGeneralFragment makes every later refreshDeviceState keep the left panel
        // hidden, not just this click.
        binding.coverImage.setOnClickListener {
            val deepLink = Uri.parse("GeneralFragment://generalFragment")
            findNavController().navigate(deepLink)
            SettingConfig.getInstance().hasGoGeneralFragment = true
            binding.leftPanel.visibility = View.GONE
        }

        binding.titleText.setOnClickListener {
            binding.leftPanel.visibility = View.GONE
        }

        // checkPrivacyAgree wraps the add action, so onAddDeviceClicked runs only through that
        // check's callback.
        binding.addButton.setOnClickListener { view ->
            checkPrivacyAgree {
                viewModel.onAddDeviceClicked(view)
            }
        }

        binding.refreshLayout.setRefreshHeader(RefreshHeader(requireContext()))
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        // The isAdded guard skips work if the fragment has detached while the gesture was in
        // progress. A pull reloads devices, banners and the SADP search together; the spinner is
        // stopped later by finishRefresh.
        binding.refreshLayout.setOnRefreshListener {
            if (isAdded) {
                searchSadpDevice()
                loadBanners()
                loadDevices()
            }
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Without the privacy agreement no update check, device query or banner load runs and only
        // the empty panel is shown.
        checkWildCoverVersion()
        if (isAgreePrivacy()) {
            checkAppUpdate()
            loadDevices()
            // selectionMode lives in the activity-scoped view model, so this branch loads banners
            // only on the first initData of that view model. Later view recreations rely on the
            // stored banners and on refresh events.
            if (!viewModel.selectionMode) {
                viewModel.selectionMode = true
                loadBanners()
            }
        } else {
            showEmptyView()
        }
        fragmentViewModel().onHomeCreated()
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        // The adapter is built on viewModel.devices, so later merges into that list appear after
        // notifyDeviceListChanged without a new adapter.
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = DeviceManagerAdapter(viewModel.devices)
            (itemAnimator as SimpleItemAnimator).apply {
                supportsChangeAnimations = false
                changeDuration = 0L
            }
        }
    }

    /**
     * 监听device viewModel
     */
    private fun initObserver() {
        // Ends the loading dialog that onRegisterRequest opened; success shows the
        // register-success screen and failure shows a toast for the mapped error code.
        observeData(wildCoverViewModel.registerResult) { result ->
            when (result) {
                is Result.Success -> {
                    hideLoadingDialog()
                    showRegisterSuccess(this@DeviceManagerFragment)
                    Logger.i("DeviceManagerFragment", "initObserver: ${result.data}")
                }

                is Result.Failure -> {
                    hideLoadingDialog()
                    showToastDialog(getErrorCodeId(result.code))
                }

                else -> {}
            }
        }

        // Asks for confirmation only when the serial is present in the current list and no confirm
        // dialog is already up. confirmDialogShown is reset only by the confirm button, and
        // confirming starts the same reconnect-plus-timeout path as tapping a disconnected item.
        observeLiveData(viewModel.selectedSerialNumLiveData) { serialNum ->
            val device = viewModel.devices.find { serialNum == it.serialNo }
            device?.let {
                if (!viewModel.confirmDialogShown) {
                    val dialog = ConfirmDialog()
                    dialog.setConfirmListener {
                        dialog.dismiss()
                        viewModel.confirmDialogShown = false
                        reconnectAndStartTimer(serialNum)
                    }
                    dialog.setName(it.deviceName)
                    dialog.show(childFragmentManager, dialog.tag)
                    viewModel.confirmDialogShown = true
                }
            }
        }

        // Only a successful wild-cover camera result reads the stored cameras and triggers the remote
        // device request. A failure leaves the current list unchanged.
        observeData(fragmentViewModel().wildCoverCameraResult) { success ->
            if (isAgreePrivacy()) {
                // Both calls run in one coroutine, so the local camera query is issued before the
                // remote device request.
                lifecycleScope.launch {
                    if (success) {
                        localWildCoverDeviceViewModel.queryWildCoverCameras()
                        requestRemoteDevices()
                    }
                }
            }
        }

        // On success, the fetched banners replace viewModel.bannerList and are saved to
        // SettingConfig before setupBanner runs, because setupBanner reads the saved list. On
        // failure the pager is rebuilt from whatever was saved earlier.
        bannerViewModel.banners.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    Logger.i("DeviceManagerFragment", "initObserver: ${it.data}")
                    val banners = viewModel.bannerList
                    banners.clear()
                    banners.addAll(it.data.orEmpty())
                    saveBannerList(viewModel.bannerList)
                    setBannerIndicatorVisibility()
                    setupBanner()
                    // 通知 banner 刷新
                    binding.middleBanner.getAdapter()?.notifyDataSetChanged()
                }

                is Result.Failure -> {
                    setBannerIndicatorVisibility()
                    setupBanner()
                }

                else -> {}
            }
        }

        // Banners are fetched again only when none are stored; devices are reloaded on every
        // refresh result.
        observeLiveData(viewModel.refreshResultLiveData) {
            if (SettingConfig.getInstance().banners.isEmpty()) {
                loadBanners()
            }
            loadDevices()
        }

        // Three cases when no update dialog is visible. A compatible version not yet postponed
        // shows a cancelable dialog whose confirm marks that version as postponed, so later checks
        // stay silent. An incompatible version shows a dialog that cannot be cancelled and has its
        // buttons hidden, and records the version as incompatible. A compatible but postponed
        // version shows nothing.
        observeLiveData(appUpdateViewModel.isCompatibleResult()) {
            when (it) {
                is Result.Success -> {
                    // A success carrying no data ends this emission without any dialog.
                    val data = it.data ?: return@observeLiveData
                    val version = convertVersion(data.latestVersion)
                    if (updateDialog?.isVisible != true) {
                        if (data.isCompatible && !isSetUpdateLater(version)) {
                            updateDialog = RatingDialog()
                            updateDialog?.setConfirmListener {
                                setUpdateLater(version)
                            }
                            updateDialog?.setButtonVisibility(View.VISIBLE)
                            updateDialog?.show(childFragmentManager, "DeviceManagerFragment")
                        } else if (!data.isCompatible) {
                            updateDialog = RatingDialog()
                            updateDialog?.isCancelable = false
                            updateDialog?.setButtonVisibility(View.GONE)
                            updateDialog?.show(childFragmentManager, "DeviceManagerFragment")
                            SettingConfig.getInstance().incompatibleVersion = version
                        }
                    }
                }

                else -> {}
            }
        }

        // Only results tagged getDevices are handled. Success fetches the warranty devices page
        // held in currentPage. An error clears the remote warranty devices, clears the
        // registration state and shows the error for the result code.
        observeData(fragmentViewModel().requestState) { result ->
            if (result.tag == "getDevices") {
                when (result.status) {
                    RequestStatus.SUCCESS -> {
                        remoteWarrantyDeviceViewModel.fetchDevices(
                            requireActivity(),
                            remoteWarrantyDeviceViewModel.currentPage
                        )
                    }

                    RequestStatus.ERROR -> {
                        viewModel.remoteWarrantyDevices.clear()
                        lifecycleScope.launch {
                            viewModel.updateRegisterStatus(emptyList())
                        }
                        showRequestError(this@DeviceManagerFragment, result.code) {}
                    }

                    else -> {}
                }
            }
        }

        // When the warranty fetch will not run (logged out, remote devices disabled or the
        // warranty version), this list result ends the pull-to-refresh. Otherwise the
        // warrantyResult observer below ends it.
        observeLiveData(viewModel.deviceListResultLiveData) {
            Logger.d(
                "DeviceManagerFragment",
                "getSortDeviceManagerListResult \u5237\u65b0\u5217\u8868\u7ed3\u675f \u8bbe\u5907\u5217\u8868\uff1a$it"
            )
            if (!viewModel.isLogin || !SettingConfig.getInstance().isRemoteDeviceEnabled || isWarrantyVersion()) {
                finishRefresh()
            }
            // The empty panel or the list follows each sorted list (a first start with no device, the last one deleted).
            refreshDeviceState()
            notifyDeviceListChanged()
        }

        observeLiveData(viewModel.warrantyResult) {
            finishRefresh()
        }

        // Routed through onLoginResult, which also clears the result so the same login is not
        // handled again when the view is recreated.
        loginAndRegistViewModel.loginResult.observe(viewLifecycleOwner) {
            onLoginResult(this, it)
        }

        // A successful connection cancels the 5-second timeout started by reconnectAndStartTimer,
        // so its timeout dialog never appears.
        observeData(viewModel.connectSuccessEvent) {
            hideErrorDialog()
            overTimeJob?.cancel()
        }

        // Only successful pages are merged; a missing list is merged as an empty one and other
        // results are ignored.
        observeLiveData(remoteWarrantyDeviceViewModel.devicesLiveData) { result ->
            when (result) {
                is Result.Success -> {
                    Logger.d("DeviceManagerFragment", "success ${result.data}")
                    lifecycleScope.launch {
                        viewModel.updateWarrantyDevices(result.data?.list.orEmpty())
                    }
                }

                else -> {}
            }
        }

        // Posted by other screens when devices change; refreshDevicePage returns early if the
        // binding is not yet set.
        observeData(fragmentViewModel().deviceChangedEvent) {
            refreshDevicePage()
        }

        observeData(viewModel.dismissLoadingEvent) {
            hideLoadingDialog()
        }

        // Type 0 opens the online screen by deep link and type 1 the device-connect screen; any
        // other value only closes the loading dialog.
        observeEvent(fragmentViewModel().navigateEvent) { type ->
            hideLoadingDialog()
            if (type == 0) {
                navigateTo("SightOnline://onlineFragment")
            } else if (type == 1) {
                findNavController().navigate(R.id.action_to_device_connect)
            }
        }

        // Checked once when observers are set up, so the cloud camera observer is absent if cloud
        // support is off at that moment.
        if (GlobalState.cloudEnabled) {
            // A camera result is merged only while wildCoverRefreshing is set and the user is
            // logged in. The flag is then cleared, so each requestWildCoverCamera merges at most
            // one result.
            observeLiveData(localWildCoverDeviceViewModel.wildCoverCameraResults) { list ->
                if (viewModel.wildCoverRefreshing) {
                    if (viewModel.isLogin) {
                        viewModel.wildCoverRefreshing = false
                        lifecycleScope.launch {
                            viewModel.updateWildCoverDevices(list)
                        }
                    }
                }
            }
        }

        // The cache always mirrors the latest local rows, which refreshDeviceState uses. The list
        // is merged into the screen only once per loadDevices, when observationRefreshing is set,
        // so later emissions such as those after updateDevice do not re-merge it.
        observeLiveData(localObservationDeviceViewModel.getDevicesLiveData()) { list ->
            val cache = localObservationDeviceViewModel.cachedDevices
            cache.clear()
            cache.addAll(list)
            if (viewModel.observationRefreshing) {
                viewModel.observationRefreshing = false
                lifecycleScope.launch {
                    viewModel.updateObservationDevices(list)
                }
            }
        }
    }

    /**
     * 处理登录结果
     */
    private fun onLoginResult(deviceManagerFragment: DeviceManagerFragment, loginBean: LoginBean?) {
        // A null result is ignored. Devices reload only for a non-blank access token without a
        // network error, but the stored result is cleared in both cases.
        if (loginBean != null) {
            if (!loginBean.accessToken.isBlank() && !loginBean.netWorkError) {
                deviceManagerFragment.loadDevices()
            }
            deviceManagerFragment.loginAndRegistViewModel.clearLoginResult()
        }
    }

    /**
     * 设备操作监听
     */
    private val deviceItemListener: DeviceManagerAdapter.OnDeviceActionListener =
        object : DeviceManagerAdapter.OnDeviceActionListener {
            // Registration runs only after checkHikMicroLogin passes; the loading dialog shown
            // here is closed by the registerResult observer.
            override fun onRegisterRequest(model: DeviceManagerModel) {
                this@DeviceManagerFragment.checkHikMicroLogin {
                    showLoadingDialog()
                    wildCoverViewModel.registerDevice(model.serialNo)
                }
            }

            // Observation and USB devices store the tapped firmware version both in local storage
            // and in the in-memory row, then disconnect, but only when that version differs from
            // the one already recorded. Wild cover devices record decodeVersion instead and always
            // save it. Every handled type stores the serial in GlobalState before navigating;
            // other device types are ignored.
            override fun onUpdateRequest(model: DeviceManagerModel) {
                when (model.deviceType) {
                    DeviceType.Observation -> {
                        if (model.clickedUpdateVersion != model.firmwareVersion) {
                            val device = ObservationDevice()
                            device.serialNum = model.serialNo
                            device.clickedUpdateVersion = model.firmwareVersion
                            localObservationDeviceViewModel.updateDevice(device)
                            viewModel.devices.find { it.serialNo == model.serialNo }?.let {
                                it.clickedUpdateVersion = it.firmwareVersion
                            }
                            fragmentViewModel().disconnect()
                        }
                        GlobalState.rawSerial = model.serialNo
                        findNavController().navigate(R.id.action_to_observation_update)
                    }

                    DeviceType.USBModule -> {
                        if (model.clickedUpdateVersion != model.firmwareVersion) {
                            val device = ObservationDevice()
                            device.serialNum = model.serialNo
                            device.clickedUpdateVersion = model.firmwareVersion
                            localObservationDeviceViewModel.updateDevice(device)
                            viewModel.devices.find { it.serialNo == model.serialNo }?.let {
                                it.clickedUpdateVersion = it.firmwareVersion
                            }
                            fragmentViewModel().disconnect()
                        }
                        // The USB update screen reads both firmware and FPGA versions from
                        // usbInfoViewModel, so they are set before navigating.
                        usbInfoViewModel.updateVersions(model.firmwareVersion, model.fpgaVersion)
                        GlobalState.rawSerial = model.serialNo
                        findNavController().navigate(R.id.action_to_usb_update)
                    }

                    DeviceType.WildCover -> {
                        val deviceModel = WildCoverCamera()
                        deviceModel.serial = model.serialNo
                        deviceModel.clickVersion = model.decodeVersion
                        localWildCoverDeviceViewModel.updateCameraName(deviceModel)
                        viewModel.devices.find { it.serialNo == model.serialNo }?.clickedUpdateVersion =
                            viewModel.devices.find { it.serialNo == model.serialNo }?.decodeVersion.orEmpty()
                        // The wild cover update screen receives the serial through
                        // GlobalState.deviceModel, not rawSerial.
                        GlobalState.deviceModel = model.serialNo
                        findNavController().navigate(R.id.action_to_wild_cover_update)
                    }

                    else -> {}
                }
            }

            // Preview and detail on a connected device use the same connect call and differ only
            // in selectedIndex, 0 here and 1 in onDetailRequest.
            override fun onPreviewRequest(model: DeviceManagerModel) {
                showLoadingDialog()
                GlobalState.selectedIndex = 0
                fragmentViewModel().connectDevice(model.serialNo)
            }

            override fun onDetailRequest(model: DeviceManagerModel) {
                // The QR bitmap is decoded before the status branch, so it is stored even when the
                // status leads nowhere.
                viewModel.qrBitmap = viewModel.decodeImage(model.deviceImageCode)
                when (model.deviceStatus) {
                    DeviceStatus.Connected -> {
                        showLoadingDialog()
                        GlobalState.selectedIndex = 1
                        fragmentViewModel().connectDevice(model.serialNo)
                    }

                    // Devices that are not connected go to the connect screen instead of
                    // connecting from here; other statuses do nothing.
                    DeviceStatus.Connecting, DeviceStatus.OtherConnecting, DeviceStatus.Disconnect -> {
                        binding.root.findNavController().navigate(R.id.action_to_device_connect)
                    }

                    else -> {}

                }
            }

            // Only a disconnected device reacts. The steps are chained: analytics, then the
            // device-connection check, then the location permission, and only inside the last
            // callback the loading dialog and reconnect.
            override fun onItemClick(model: DeviceManagerModel) {
                when (model.deviceStatus) {
                    DeviceStatus.Disconnect -> {
                        Analytics.trackEventWithParams("Home_EnterHome", EventParams.createIntParam("type", 2))
                        checkDeviceConnect(this@DeviceManagerFragment) {
                            requestLocationPermission {
                                showLoadingDialog()
                                reconnectAndStartTimer(model.serialNo)
                            }
                        }
                    }

                    else -> {}
                }
            }
        }

    /**
     * action runs only from PermissionTool's callback, so a call never reaches it if that callback
     * is not invoked.
     */
    private fun requestLocationPermission(action: () -> Unit) {
        val scenePermission =
            ScenePermission(1, android.Manifest.permission.ACCESS_FINE_LOCATION, true)
        permissionTool.requestPermission(scenePermission) { action() }
    }

    /**
     * The flag is raised before the request so the camera observer accepts the coming result. When
     * logged out, the cloud cameras are removed and the list is re-sorted instead.
     */
    private fun requestWildCoverCamera() {
        // The cloud cameras this request brings are applied to the list once (see initObserver).
        viewModel.wildCoverRefreshing = true
        if (viewModel.isLogin) {
            fragmentViewModel().requestWildCoverCamera() //请求野生动物
        } else {
            lifecycleScope.launch {
                viewModel.removeWildCoverDevices()
                viewModel.getSortedDeviceManagerList()
            }
        }
    }

    /**
     * Stores the login state first, because requestWildCoverCamera and several observers read
     * viewModel.isLogin.
     */
    private fun handleLoginState(isLogin: Boolean) {
        viewModel.isLogin = isLogin
        requestWildCoverCamera()
    }

    /**
     * observationRefreshing is raised before the local query so its result gets merged. Cloud
     * cameras are requested only when cloud support is on, with the login state taken from
     * isLoginAndTokenValid.
     */
    private fun loadDevices() {
        viewModel.observationRefreshing = true
        checkWildCoverVersion()
        if (isAgreePrivacy()) {
            localObservationDeviceViewModel.queryObservationDevices()
            if (GlobalState.cloudEnabled) {
                handleLoginState(isLoginAndTokenValid(requireContext()))
            }
        } else {
            showEmptyView()
        }
    }

    /**
     * Called after each sorted list. Besides switching the panels, it re-applies the banner layout
     * when the switch changed which pager is in use.
     */
    private fun refreshDeviceState() {
        val hasGoGeneralFragment = SettingConfig.getInstance().hasGoGeneralFragment
        if (hasGoGeneralFragment) {
            binding.leftPanel.visibility = View.GONE
        } else {
            binding.leftPanel.visibility = View.VISIBLE
        }
        // The empty view is shown only when both the merged list and the local device list are
        // empty. The cache mirrors the whole table, soft-deleted rows too: only the others count.
        val emptyShown = binding.middleLayout.visibility
        if (viewModel.devices.isEmpty()) {
            if (localObservationDeviceViewModel.cachedDevices.none { !it.deleted }) {
                showEmptyView()
            } else {
                showDeviceList()
            }
        } else {
            showDeviceList()
        }
        // The banner moves to the pager of the panel now shown.
        if (binding.middleLayout.visibility != emptyShown) updateBannerVisibility()
    }

    /**
     * The binding is lateinit, so reading it before onCreateView assigns it would throw; the guard
     * returns instead.
     */
    private fun refreshDevicePage() {
        if (!isBindingReady()) {
            return
        }
        refreshDeviceState()
        // With no stored banners on the wild cover version, the banner area is laid out again, so
        // its top or bottom layout is shown or hidden to match the panel now visible.
        if (SettingConfig.getInstance().banners.isEmpty() && isWildCoverVersion()) {
            updateBannerVisibility()
        }
        viewModel.refreshDeviceList()
    }

    /**
     * A full notify, because the merges replace rows inside viewModel.devices without reporting
     * positions.
     */
    private fun notifyDeviceListChanged() {
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun showEmptyView() {
        binding.middleLayout.visibility = View.VISIBLE
        binding.listLayout.visibility = View.GONE
    }

    private fun showDeviceList() {
        binding.middleLayout.visibility = View.GONE
        binding.listLayout.visibility = View.VISIBLE
    }

    /**
     * Each call creates a new dialog and overwrites the reference, so hideLoadingDialog dismisses
     * only the most recent one.
     */
    private fun showLoadingDialog() {
        loadingDialog = AnimationDialog()
        loadingDialog?.show(parentFragmentManager, "DeviceManagerFragment")
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun hideErrorDialog() {
        errorDialog?.dismiss()
        errorDialog = null
    }

    /**
     * After 5 seconds, if the fragment is still added and resumed, the connection is dropped and a
     * timeout dialog appears. Its right button opens the connect screen and its left one only
     * closes it. A connect success or onDestroyView cancels the job before it fires.
     */
    private fun launchOverTimeJob() {
        overTimeJob?.cancel()
        overTimeJob = CoroutineScope(Dispatchers.Main).launch {
            delay(5000)
            if (isAdded && isResumed) {
                fragmentViewModel().disconnect()
                val title = resources.getString(R.string.connect_timeout_title)
                val content = resources.getString(R.string.connect_timeout_content)
                val rightText = resources.getString(R.string.connect_timeout_confirm)
                CommonAlertDialog()
                    .setTitle(title)
                    .setContent(content)
                    .setPrimaryText(rightText)
                    .setLeftClickListener {
                        // no-op
                    }
                    .setRightClickListener {
                        findNavController().navigate(R.id.action_to_device_connect)
                    }
                    .show(childFragmentManager, this@DeviceManagerFragment.tag)
            }
        }
    }

    /**
     * The timer starts even if reconnect swallowed an exception, so a failed call still ends in
     * the timeout dialog.
     */
    private fun reconnectAndStartTimer(serialNo: String) {
        reconnect(serialNo)
        launchOverTimeJob()
    }

    /**
     * Any exception from the connect manager is caught and dropped; the caller gets no signal of
     * failure.
     */
    private fun reconnect(serialNo: String) {
        try {
            DeviceConnectManager.getInstance().reconnect(serialNo)
        } catch (e: Exception) {
            // 重连失败时忽略
        }
    }

    /**
     * Logged in: the old warranty list is cleared and the first page is fetched, so each refresh
     * starts from an empty list. Logged out: the remote devices and their registration state are
     * cleared.
     */
    private fun requestRemoteDevices() {
        if (viewModel.isLogin) {
            // 清除之前的数据，刷新一次请求一次
            viewModel.warrantyDevices.clear()
            remoteWarrantyDeviceViewModel.fetchDevices(requireActivity())
        } else {
            viewModel.remoteWarrantyDevices.clear()
            lifecycleScope.launch {
                viewModel.updateRegisterStatus(emptyList())
            }
        }
    }

    /**
     * Clears needSearchSadp before searching, so a later onResume queues no further search until
     * something sets the flag again. Pull-to-refresh calls this regardless of the flag.
     */
    private fun searchSadpDevice() {
        Logger.d("DeviceManagerFragment", "searchSadpDevice  ${fragmentViewModel().needSearchSadp}")
        fragmentViewModel().needSearchSadp = false
        fragmentViewModel().searchSadpDevice()
    }

    /**
     * The pager follows the visible panel: topBanner when the empty panel shows, middleBanner
     * otherwise. Its width is the screen width minus 32.dp. With no stored banners the pager shows
     * IconPagerAdapter over tabIds, and the indicator count comes from getRealItemCount.
     */
    private fun setupBanner() {
        val isTopBanner = binding.middleLayout.visibility == View.VISIBLE
        val width = getScreenWidth(requireContext()) - 32.dp
        val bannerPager = if (isTopBanner) binding.topBanner else binding.middleBanner
        bannerPager.setPagerLayoutParams(LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT))
        val banners = getBanners()

        // 视图初始化
        if (banners.isEmpty()) {
            bannerPager.setAdapter(IconPagerAdapter(viewModel.tabIds))
        } else {
            bannerPager.setAdapter(BannerPagerAdapter(banners))
        }
        bannerPager.addOnPageChangeListener(this)
        bannerPager.setPagerTransformer(ZoomPageTransformer())
        bannerPager.setOffscreenPageLimit(3)
        bannerPager.setPagerClipChildren(false)
        bannerPager.setAutoScroll(true)
        bannerPager.startAutoScroll()
        bannerPager.getAdapter()?.let { adapter ->
            val indicator = if (isTopBanner) binding.topIndicator else binding.bottomIndicator
            indicator.attachToPager(bannerPager)
            indicator.setIndicatorCount(adapter.getRealItemCount())
        }
        // Scrolls to the banner last chosen in onItemSelected. The return leaves setupBanner at
        // the first match, and no match leaves the pager where it is.
        if (banners.isNotEmpty()) {
            banners.forEachIndexed { index, banner ->
                if (banner == viewModel.banner) {
                    bannerPager.scrollToItem(index)
                    return
                }
            }
        }
    }

    private fun getBanners(): List<Banner> {
        return SettingConfig.getInstance().banners
    }

    /**
     * The stored list is mutated in place and then assigned back, so SettingConfig's banners
     * setter runs with the new contents.
     */
    private fun saveBannerList(list: List<Banner>) {
        val preferences = SettingConfig.getInstance()
        val bannerList = preferences.banners
        bannerList.clear()
        bannerList.addAll(list)
        preferences.banners = bannerList
    }

    /**
     * Only the indicator of the panel in use changes. With 0 or 1 banner it is GONE, and with 2 or
     * more it is VISIBLE.
     */
    private fun setBannerIndicatorVisibility() {
        val bannerList = getBanners()
        if (binding.middleLayout.visibility == View.VISIBLE) {
            binding.topIndicator.visibility = if (bannerList.size <= 1) View.GONE else View.VISIBLE
        } else {
            binding.bottomIndicator.visibility = if (bannerList.size <= 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Banners load only when all three hold: banners enabled in SettingConfig, privacy agreed and
     * the wild cover version.
     */
    private fun loadBanners() {
        if (SettingConfig.getInstance().isShowBanner && isAgreePrivacy() && isWildCoverVersion()) {
            bannerViewModel.loadBanners()
        }
    }

    /**
     * Runs only with cloud support on and no update dialog visible, so one check cannot stack a
     * second dialog on the first.
     */
    private fun checkAppUpdate() {
        if (GlobalState.cloudEnabled) {
            if (updateDialog?.isVisible != true) {
                appUpdateViewModel.isCompatible(GlobalState.versionNumber)
            }
        }
    }

    private fun checkWildCoverVersion() {
        if (isWildCoverVersion()) {
            fragmentViewModel().initWildCover()
        }
    }

    /**
     * The search is posted 1000 ms later and skipped if the fragment has detached by then.
     */
    private fun scheduleSadpSearch() {
        if (fragmentViewModel().needSearchSadp) {
            mainHandler.postDelayed({
                if (isAdded) {
                    searchSadpDevice()
                }
            }, 1000L)
        }
    }

    private fun isBindingReady(): Boolean {
        return this::binding.isInitialized
    }

    /**
     * Shows or hides only the layout of the panel in use: topLayout when the empty panel is
     * visible, bottomLayout otherwise. The other layout keeps its previous visibility. Showing
     * also rebuilds the pager and its indicator.
     */
    private fun updateBannerVisibility() {
        val isWildCoverVersion = isWildCoverVersion()
        val shouldShow = isWildCoverVersion && SettingConfig.getInstance().isShowBanner && isAgreePrivacy()
        if (shouldShow) {
            setupBanner()
            setBannerIndicatorVisibility()
            if (binding.middleLayout.visibility != View.VISIBLE) {
                binding.bottomLayout.visibility = View.VISIBLE
            } else {
                binding.topLayout.visibility = View.VISIBLE
            }
        } else {
            if (binding.middleLayout.visibility != View.VISIBLE) {
                binding.bottomLayout.visibility = View.GONE
            } else {
                binding.topLayout.visibility = View.GONE
            }
        }

    }


    /**
     * Stops the spinner only while it is refreshing, so both list observers may call this without
     * side effects when no pull is in progress.
     */
    private fun finishRefresh() {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh()
        }
    }
}
