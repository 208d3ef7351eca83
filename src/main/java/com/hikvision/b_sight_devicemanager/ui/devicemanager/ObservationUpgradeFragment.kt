/*
 * Shows the firmware state of the observation device whose serial is GlobalState.serialNumber, and
 * drives its upgrade from version check through package download to device login. A check first
 * looks for a cached package. Without one, it looks up the device's firmcode, asks the server for
 * package info, and saves that info locally. If the server request fails, it checks the locally
 * stored device table instead. Every path ends in the firmware view model's upgrade check result,
 * whose observer picks the next step: report the version, start a download, or switch to the
 * device Wi-Fi and log in. State is shared through GlobalState flags (hasCameraList,
 * deviceSerialMatches) and the activity-scoped firmware view model's downloadNeeded, forceUpdate
 * and upgrading flags, so the order in which they are set matters.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.data.DeviceException
import com.hikvision.b_sight_devicemanager.databinding.CardBinding
import com.hikvision.b_sight_devicemanager.dialog.TimeFormatTool.formatSizeInGb
import com.hikvision.b_sight_devicemanager.dialog.TimeFormatTool.formatSizeMb
import com.hikvision.b_sight_devicemanager.dialog.runIfResumed
import com.hikvision.b_sight_devicemanager.dialog.showLoginFailedDialog
import com.hikvision.b_sight_devicemanager.dialog.showNetworkUnavailableDialog
import com.hikvision.b_sight_devicemanager.dialog.toLocalUpdateInfo
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceUpdateInfoViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.FirmwareUpdateViewModel as ObservationUpgradeViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.ViewModelFactory
import com.hikvision.b_sight_devicemanager.viewmodel2.FirmwareUpdateViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.deviceupdate.data.PackageInfo
import hik.common.sight.businesscommon.deviceupdate.data.UpdateRequestModel
import hik.common.sight.businesscommon.entry.LocalDeviceUpdateInfo
import hik.common.sight.businesscommon.viewmodel2.DeviceLoginViewModel
import hik.common.sight.businesscommon.ktx.FirmwareCode
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.observation.LocalObservationDeviceViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.revokePrivacy
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.DownloadProgressDialog
import com.liulishuo.filedownloader.BaseDownloadTask as DownloadTask
import com.liulishuo.filedownloader.FileDownloadListener as DownloadListener
import app.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 观测设备升级界面的 Fragment。
 */
class ObservationUpgradeFragment : Fragment() {
    /**
     * Holds the single timeout coroutine for a running check. Starting a new check or receiving a
     * check result cancels it, so at most one timer is pending.
     */
    private var initOverTimeJob: Job? = null
    private lateinit var binding: CardBinding
    /**
     * Comes from the activity-scoped provider, so its download and upgrade flags are shared with
     * other screens of the same activity and persist across this fragment's view recreation.
     */
    private lateinit var firmwareUpdateViewModel: FirmwareUpdateViewModel
    private lateinit var updateInfoViewModel: DeviceUpdateInfoViewModel
    private var statusDialog: AnimationDialog? = null
    /**
     * Obtained with this fragment as owner, unlike the activity-owned view models, so each
     * fragment instance gets its own login view model.
     */
    private lateinit var loginViewModel: DeviceLoginViewModel
    /**
     * Created once in initDownloadDialog and reused for every download attempt, including retries
     * from the failure dialog.
     */
    private var progressDialog: DownloadProgressDialog? = null
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var localObservationDeviceViewModel: LocalObservationDeviceViewModel
    /**
     * This is the view-model FirmwareUpdateViewModel imported under an alias. It is a different
     * class from the viewmodel2 one held in firmwareUpdateViewModel, and it is the one bound into
     * the layout.
     */
    private lateinit var observationUpgradeViewModel: ObservationUpgradeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models must exist before onCreateView binds observationUpgradeViewModel into
        // the layout. If activity is null here, initViewModels sets nothing and the lateinit
        // fields stay unassigned.
        initViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        GlobalState.setInitialized(false)
        binding = CardBinding.inflate(inflater, container, false).apply {
            // Giving the binding a lifecycle owner lets layout expressions observe LiveData in the
            // view model and refresh automatically.
            lifecycleOwner = this@ObservationUpgradeFragment
            viewModel = observationUpgradeViewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUpgradeEvents()
        // This resets forceUpdate to false and sets GlobalState.hasCameraList from the local
        // package check. The check-result observer registered just above reads both of these.
        observeObservationDeviceData()
        initUIListener()
        initDownloadDialog()

    }


    /**
     * 初始化下载对话框
     */
    private fun initDownloadDialog() {
        // 生成下载进度弹窗，取消时重置下载状态
        progressDialog = DownloadProgressDialog().setOnCancelListener {
            // Cancelling the progress dialog also resets the download state in the shared view
            // model, not only the dialog.
            firmwareUpdateViewModel.resetDownloadState()
        }
    }

    /**
     * 页面主要按钮点击事件监听
     */
    private fun initUIListener(){
        binding.mBadge.setOnClickListener {
            // Opens the settings destination through the navigation graph action.
            findNavController().navigate(R.id.settingAction)
        }

        // 返回上一页
        binding.mAvatar.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * 列出所有订阅的事件
     */
    private fun observeUpgradeEvents() {
        // 升级事件触发时弹出撤回隐私授权确认框
        observeSuccess(firmwareUpdateViewModel.getUpgradeEvent()) {
            try {
                // Building the dialog needs resources and childFragmentManager, which are only
                // usable while the fragment is attached.
                if (!isAdded) return@observeSuccess
                // Closes any open download progress dialog so it does not sit under the
                // confirmation dialog.
                progressDialog?.dismissAllowingStateLoss()
                CommonAlertDialog()
                    .setTitle(resources.getString(R.string.WithdrawPrivacyTitle))
                    .setContent(resources.getString(R.string.WithdrawPrivacyContent))
                    .setSecondaryText(resources.getString(R.string.WithdrawPrivacyConfirm))
                    .setLeftClickListener {
                        // Both buttons log the same event name, differing only in the isWithdraw
                        // value. Only the confirm button actually calls revokePrivacy.
                        Analytics.trackEventWithParams("Setting_WithdrawPrivacy", hashMapOf("isWithdraw" to "cancel"))
                        it.dismiss()
                    }
                    .setRightClickListener { dialog ->
                        Analytics.trackEventWithParams("Setting_WithdrawPrivacy", hashMapOf("isWithdraw" to "confirm"))
                        revokePrivacy(requireContext())
                        dialog.dismiss()
                    }.show(childFragmentManager, tag)
            } catch (e: Exception) {
                // Any exception while building or showing the dialog is logged and dropped, so the
                // observer keeps running.
                Logger.e("ObservationUpgradeFragm", e.toString())
            }
        }

        // 资源操作结果监听
        observeSuccess(fragmentViewModel().actionEvent) {
            try {
                if (!isAdded) return@observeSuccess
                when (it.status) {
                    ResultState.LOADING -> {
                        // LOADING opens the waiting dialog. SUCCESS and ERROR both close it, and
                        // only SUCCESS also shows a toast.
                        showStatusDialog()
                    }
                    ResultState.SUCCESS -> {
                        dismissStatusDialog()
                        // Clearing hasCameraList means later check results no longer take the
                        // cached-package branch, and isAllowedToUpgrade depends only on
                        // forceUpdate.
                        GlobalState.hasCameraList = false
                        showSuccessDialogToast(R.string.OperationSuccess)
                    }
                    ResultState.ERROR -> {
                        dismissStatusDialog()
                    }
                }
            } catch (e: Exception) {
                Logger.e("ObservationUpgradeFragm", e.toString())
            }
        }

        // 登录结果监听
        observeSuccess(loginViewModel.loginInfo) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    dismissStatusDialog()
                    // When the login data is missing, an empty serial is passed to isSerialMatch.
                    val serialNo = it.data?.serialNo ?: ""
                    // 仅当序列号一致时才继续
                    if (GlobalState.isSerialMatch(serialNo)) {
                        it.data?.let { info ->
                            if (info.serialNo != firmwareUpdateViewModel.getLoginInfo()?.serialNo){
                                firmwareUpdateViewModel.setLoginInfo(info)
                            }
                        }
                        // 登录成功后进入下一页面
                        navToNext()
                        GlobalState.deviceSerialMatches = true
                    } else {
                        // 登录后序列号比对失败
                        showLoginFailedDialog()
                        GlobalState.deviceSerialMatches = false
                    }
                }
                ResultState.ERROR -> {
                    // A failed login made on the default address is retried once more with the
                    // direct device address. A failure on any other address closes the waiting
                    // dialog and reports the login failure.
                    if(observationUpgradeViewModel.isDefaultAddress()) {
                        // 切换地址后重新登录
                        observationUpgradeViewModel.useDirectDevice()
                        loginViewModel.requestLogin(
                            observationUpgradeViewModel.buildLoginInfo()
                        )
                    } else {
                        // 登录失败，提示弹窗
                        dismissStatusDialog()
                        showLoginFailedDialog()
                        GlobalState.deviceSerialMatches = false
                    }
                }
                else -> {}
            }
        }


        fragmentViewModel().sadpDeviceStatus.observe(viewLifecycleOwner) {
            // Copies every SADP status update into GlobalState so code outside this fragment can
            // read it.
            GlobalState.sadpStatus = it
        }
        // 网络请求升级包信息，解析后续升级流程
        observeSuccess(updateInfoViewModel.currentDeviceUpdateInfo) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    try {
                        Logger.e("ObservationUpgradeFragm", "进入网络访问成功")
                        // Clearing upgrading marks this result as coming from the server path. The
                        // check-result observer uses this flag to tell "already latest" apart from
                        // "network unavailable".
                        firmwareUpdateViewModel.setUpgrading(false)
                        handlePackageInfo(it.data)
                    }
                    catch (e: DeviceException) {
                        // handlePackageInfo throws for a null package (-2) or a missing md5 or URL
                        // (-1). Both cases clear downloadNeeded and post a false upgrade status.
                        Logger.e("ObservationUpgradeFragm", e.toString())
                        resetDownloadFlags()
                    }
                }
                ResultState.ERROR -> {
                    // 网络请求失败，查询本地升级表
                    Logger.e("ObservationUpgradeFragm", "进入网络错误")
                    // The server request failed, so the upgrade decision falls back to the device
                    // table stored on the phone.
                    queryDevicesOnNetworkFailure()
                }
                else -> {}
            }
        }

        // 监听更新检查结果，根据是否升级 + 本地缓存情况分支处理
        observeSuccess(firmwareUpdateViewModel.getUpgradeCheckResult()) {
            // Any check result ends the pending timeout and the waiting dialog before branching.
            cancelOverTimeJob()
            dismissStatusDialog()
            when {
                // 不可升级，网络请求失败
                !it && firmwareUpdateViewModel.isUpgrading() -> {
                    showCheckedVersion()
                    showNetworkUnavailableDialog()
                }
                // 不可升级，已是最新版本
                !it && !firmwareUpdateViewModel.isUpgrading() -> {
                    // A false result with upgrading false came from the server path, which means
                    // the device already runs the latest version.
                    showCheckedVersion()
                    showToastDialog(resources.getString(R.string.UpdateAlreadyLastestVersion))
                }
                // 可以升级 本地有升级包
                it && GlobalState.hasCameraList -> {
                    // A cached package exists, so no download is needed. The phone binds to the
                    // device Wi-Fi and logs in through the default address, and the login observer
                    // then decides whether to navigate on.
                    Logger.e("ObservationUpgradeFragm", "initObserver: 本地有缓存 设备是否连接 ${GlobalState.deviceSerialMatches}")
                    NetworkManager.INSTANCE.bindToDeviceWifi()
                    // 显示更新信息
                    showUpdateAvailable()
                    showStatusDialog()
                    // 连接设备后登录
                    observationUpgradeViewModel.useDefaultDevice()
                    loginViewModel.requestLogin(
                        observationUpgradeViewModel.buildLoginInfo()
                    )
                }

                // 可以升级，需要下载且尚未确认重新下载
                it && !GlobalState.hasCameraList && firmwareUpdateViewModel.isDownloadNeeded() && !firmwareUpdateViewModel.isForceUpdate() -> {
                    // The first true result that needs a download only shows the redownload state
                    // and sets forceUpdate. On the next check, isAllowedToUpgrade is then true,
                    // and with downloadNeeded still true the following branch starts the download.
                    showCurrentVersionInfo()
                    // 修改flag
                    firmwareUpdateViewModel.setForceUpdate(true)
                }
                // 可以升级，需要下载且已确认重新下载
                it && !GlobalState.hasCameraList && firmwareUpdateViewModel.isDownloadNeeded() && firmwareUpdateViewModel.isForceUpdate() -> {
                    // The phone binds to the internet network before downloading. If that binding
                    // is over the cellular SIM, the data-usage dialog asks first, and its confirm
                    // button calls startDownload.
                    NetworkManager.INSTANCE.bindToNetwork()
                    if (NetworkManager.INSTANCE.isBindNetSim()) {
                        // 使用移动网络时提示流量弹窗
                        showNotWifiDialog()
                    }
                    else {
                        startDownload()
                    }
                }
                else -> {
                    // 其余情况按网络错误处理
                    Logger.e("ObservationUpgradeFragm", "initObserver: 可更新但是网络错误")
                    // Reached mainly by a true result from the offline fallback, which clears
                    // downloadNeeded. A package is known to exist but cannot be fetched, so this
                    // is reported as a network problem.
                    showCheckedVersion()
                    showNetworkUnavailableDialog()
                }
            }
        }

        // 监听本地观测设备状态，负责判断是否能升级或检查版本
        observeSuccess(observationUpgradeViewModel.updateEvent) {
            // Each upgrade event starts a check: it shows the waiting dialog and a 16-second
            // timeout, both of which the check-result observer clears.
            showStatusDialog()
            startOverTimeJob()
            if (isAllowedToUpgrade()) {
                // 本地已有升级包
                Logger.e("ObservationUpgradeFragm", "initObserver: 本地已有更新包")
                // With a cached package, or after the redownload state was shown, a true upgrade
                // status is posted directly without asking the server.
                firmwareUpdateViewModel.postUpgradeStatus(true)
            } else {
                // 本地无升级包，联网查询
                Logger.e("ObservationUpgradeFragm", "initObserver: 本地无更新")
                // Puts the button into its checking text. The timeout compares against that text
                // to see whether the check is still running.
                showActionDisabled()
                NetworkManager.INSTANCE.bindToNetwork()
                // Looks up the stored device by serial, caches its firmware info, and then
                // requests package info using its firmcode. applyFirmwareInfo throws on a null
                // device before the request, so the empty-string fallback is not reached with
                // null.
                localObservationDeviceViewModel.collectObservationDeviceOnMain(
                    GlobalState.serialNumber
                ) {
                    try {
                        applyFirmwareInfo(it)
                        Logger.e("ObservationUpgradeFragm", "initObserver: 初始化固件更新信息成功")
                        requestDeviceUpdate(it?.firmcode ?: "")
                    } catch (e: DeviceException) {
                        //设备列表中找不到该设备的固件码对应的设备了
                        Logger.e("ObservationUpgradeFragm", "$e 设备列表中找不到固件码")
                        // Caught failures are a null device (-4) or a firmcode too short to yield
                        // a firmware path (-3). Both clear downloadNeeded and post a false status.
                        resetDownloadFlags()
                    }
                }
            }
        }
    }



    /**
     * True when a cached package is known (hasCameraList) or the redownload state has already been
     * shown (forceUpdate).
     */
    private fun isAllowedToUpgrade(): Boolean {
        // 有升级包 或 (无升级包同时强制） 显示升级
        if (GlobalState.hasCameraList || firmwareUpdateViewModel.isForceUpdate()) {
            return true
        }
        return false
    }

    /**
     * 升级流程超时兜底：若 16 秒后仍停留在"检查中"，按网络访问失败处理。
     */
    private fun startOverTimeJob(){
        cancelOverTimeJob()
        // The coroutine runs on the main dispatcher in a standalone scope. The job is kept in the
        // field so that cancelOverTimeJob can stop it.
        initOverTimeJob = CoroutineScope(Dispatchers.Main).launch {
            delay(16000)
            // 判断当前按钮状态是“检查中”则走网络错误流程
            if(isResumed && binding.mActionButton.text.toString() == resources.getString(R.string.UpgradeChecking)){
                queryDevicesOnNetworkFailure()
            }
        }
    }

    private fun cancelOverTimeJob() {
        initOverTimeJob?.cancel()
        initOverTimeJob = null
    }

    private fun queryDevicesOnNetworkFailure() {
        // Converts every stored device to a local update entry, marks the check as offline
        // (downloadNeeded false, upgrading true), and runs the local firmware check, which
        // produces the upgrade check result.
        localObservationDeviceViewModel.collectDevicesOnMain {
            Logger.e("ObservationUpgradeFragm", "initObserver: 网络访问失败，判断是否能更新")
            val listInfo = ArrayList<LocalDeviceUpdateInfo>()
            for (item in it) {
                listInfo.add(item.toLocalUpdateInfo())
            }
            firmwareUpdateViewModel.setDownloadNeeded(false)
            firmwareUpdateViewModel.setUpgrading(true)
            firmwareUpdateViewModel.checkLocalFirmware(listInfo)
            // This is logged after the check is issued, whatever the size of the device list.
            Logger.e("ObservationUpgradeFragm", "网络访问失败，查询列表不到数据")
        }
    }


    private fun handlePackageInfo(packageInfo: PackageInfo?) {
        // Exception codes -2 (no package) and -1 (no md5 or URL) are thrown here and caught in the
        // currentDeviceUpdateInfo observer.
        if (packageInfo == null) {
            throw DeviceException(-2, "getCurrentDeviceUpdateInfo packInfo is null")
        }
        if (packageInfo.md5 == null || packageInfo.packageUrl == null) {
            throw DeviceException(-1, "getCurrentDeviceUpdateInfo packInfo.md5 is null")
        }
        Logger.d("ObservationUpgradeFragm", "getCurrentDeviceUpdateInfo packInfo is ${packageInfo.md5}")
        //更新本地数据库的信息
        updateInfoViewModel.updateFirmVersion(listOf(packageInfo)) { list ->
            //询问本地是否能更新
            Logger.e("ObservationUpgradeFragm", "initObserver: 更新数据库中的升级信息，list:$list")
            updateLocalDeviceList(list)
        }
    }

    private fun updateLocalDeviceList(list: List<ObservationDevice>) {
        val listInfo = ArrayList<LocalDeviceUpdateInfo>()
        for (item in list) {
            listInfo.add(item.toLocalUpdateInfo())
        }
        // downloadNeeded true marks this check as coming from the server path, which selects the
        // download branches of the check-result observer.
        firmwareUpdateViewModel.setDownloadNeeded(true)
        firmwareUpdateViewModel.checkLocalFirmware(listInfo)
    }

    private fun requestDeviceUpdate(firmcode: String) {
        // The request is built from the device firmcode, the version flag kept by
        // updateInfoViewModel, and an app id string.
        val needVersion = updateInfoViewModel.versionChecked
        UpdateRequestModel(firmcode, needVersion, "YOUR_APP_ID").let {
            updateInfoViewModel.requestCurrentDeviceUpdate(it)
        }
    }

    /**
     * 依据设备状态刷新 升级按钮/版本信息。
     */
    private fun observeObservationDeviceData(){
        // Each new view starts with forceUpdate false, so a redownload state shown on an earlier
        // view does not carry over.
        firmwareUpdateViewModel.setForceUpdate(false)
        val sn = GlobalState.serialNumber
        localObservationDeviceViewModel.collectObservationDeviceOnMain(sn) {
            // The cached device record is what every show* method reads. All of them do nothing,
            // or return early, while it is null.
            observationUpgradeViewModel.deviceInfo = it
            observationUpgradeViewModel.deviceInfo?.let { current ->
                // 检查是否有本地升级包
                val hasLocal = firmwareUpdateViewModel.hasLocalFirmware(current)
                // This is the only place in the fragment that sets hasCameraList true. The value
                // then drives isAllowedToUpgrade and the cached-package branch.
                GlobalState.hasCameraList = hasLocal
                if (hasLocal) {
                    // 有本地升级包
                    showUpdateAvailable()
                } else {
                    showCheckedVersion()
                }
            }
        }
    }

    /**
     * 显示等待 dialog
     *
     */
    private fun showStatusDialog() {
        statusDialog = AnimationDialog()
        // showNow commits synchronously, so the dialog is already attached when a quick result
        // calls dismissStatusDialog.
        statusDialog?.showNow(
            childFragmentManager,
            "statusDialog"
        )
    }

    /**
     * 关闭等待 dialog
     *
     */
    private fun dismissStatusDialog() {
        // dismissAllowingStateLoss lets the dialog close even after the fragment state has been
        // saved, for example when a result arrives while the app is in the background.
        statusDialog?.dismissAllowingStateLoss()
        statusDialog = null
    }

    private fun showCheckedVersion() {
        observationUpgradeViewModel.deviceInfo?.let { current ->
            binding.mActionButton.isEnabled = true
            binding.mActionButton.text = resources.getString(R.string.UpgradeCheckVersion)
            binding.latestVersion.visibility = View.GONE
            binding.mStatus.text = resources.getString(R.string.UpgradeCurrentVersion)
            // A null or blank version shows "-" in the footer.
            binding.mFooter.text = current.version.takeIf { !it.isNullOrBlank() } ?: "-"
            binding.packageSize.visibility = View.GONE
        }
    }

    /**
     * 显示可升级状态
     *
     */
    private fun showUpdateAvailable(){
        observationUpgradeViewModel.deviceInfo?.let { current ->
            binding.mActionButton.isEnabled = true
            binding.latestVersion.visibility = View.GONE
            binding.mStatus.text = resources.getString(R.string.UpgradeNewVersionFound)
            binding.packageSize.visibility = View.VISIBLE
            binding.mActionButton.text = resources.getString(R.string.UpgradeNow)
            // 更新大小
            binding.packageSize.text = formatSizeMb(
                formatSizeInGb(
                    firmwareUpdateViewModel.getLocalFileSize(current.serverUrl)
                )
            )
            //目标版本
            binding.mFooter.text = current.updateVersion
            // Refreshes the cached firmware info through setupFirmwareInfo, so a bad firmcode is
            // only logged here instead of breaking the UI update.
            setupFirmwareInfo(current)
        }
    }

    /**
     * 显示重新下载状态及升级包信息
     *
     */
    private fun showCurrentVersionInfo() {
        // Returns before touching any view when no device has been loaded.
        observationUpgradeViewModel.deviceInfo ?: return
        binding.mActionButton.isEnabled = true
        binding.latestVersion.visibility = View.GONE
        binding.mStatus.text = resources.getString(R.string.UpgradeNewVersionFound)
        binding.packageSize.visibility = View.VISIBLE
        binding.mActionButton.text = resources.getString(R.string.RedownloadFirmware)
        // Shows the version held in the local update info stored by applyFirmwareInfo. The size
        // line uses getProgress, the same value startDownload shows as the download total.
        binding.mFooter.text = firmwareUpdateViewModel.getLocalUpdateInfo().version
        // 升级包大小信息
        binding.packageSize.text = formatSizeMb(
            formatSizeInGb(firmwareUpdateViewModel.getProgress())
        )
    }

    /**
     * 缓存本地固件码信息
     *
     */
    @Throws(DeviceException::class)
    private fun applyFirmwareInfo(device: ObservationDevice?){
        // 本地比对找不到固件码，断流程
        if (device == null) throw DeviceException(-4, "设备对象为空")
        // 发现设备列表中有该设备，给 firmwareCode 赋值
        firmwareUpdateViewModel.setFirmwareCode(FirmwareCode(
                1,
                device.firmcode,
                device.version,
                null,
                device.devType
        ))
        // 1.截取第 33 位至 40 位作为 firmwarePath
        if (device.firmcode.length > 40){
            // Only a firmcode longer than 40 characters is accepted. substring(32, 40) takes the
            // eight characters at indices 32 through 39, so a 48-character code gives its 33rd to
            // 40th characters.
            firmwareUpdateViewModel.setFirmwarePath(device.firmcode.substring(32, 40))
        } else{
            // setFirmwareCode has already run when this throws, so the firmware code is updated
            // but the path and local update info keep their previous values.
            throw DeviceException(-3, "固件码位数不够")
        }
        // 2.转观测对象为本地升级实体
        firmwareUpdateViewModel.setLocalUpdateInfo(device.toLocalUpdateInfo())
        // 3.判断是否有缓存的本地升级包路径
        device.serverUrl?.let {
            // If scoped storage holds a cached file for the device's server URL, that local path
            // is written into the current local update info.
            ScopedStorageManager.getInstance().getFirmwarePath(it)?.let { localUrl ->
                firmwareUpdateViewModel.getLocalUpdateInfo().localUrl = localUrl
            }
        }
    }

    private fun setupFirmwareInfo(device: ObservationDevice?) {
        // A non-throwing wrapper for UI paths, where a firmware-info failure is only logged.
        try {
            applyFirmwareInfo(device)
        } catch (e: DeviceException) {
            Logger.e("ObservationUpgradeFragm", e.toString())
        }
    }

    /**
     * 下载完成后的提示
     *
     */
    private fun showDownloadCompleteDialog(){
        // GlobalState.refreshPending2 chooses between a two-button confirmation dialog and a plain
        // success toast. Both buttons only log an event and close the dialog.
        if(GlobalState.refreshPending2) {
            CommonAlertDialog()
                .setTitle(resources.getString(R.string.DownloadDone))
                .setContent(resources.getString(R.string.DownloadDoneContent))
                .setSecondaryText(resources.getString(R.string.DownloadDoneConfirm))
                .setLeftClickListener {
                    Analytics.trackEventWithParams(
                        "Setting_WithdrawPrivacy",
                        hashMapOf("isWithdraw" to "cancel")
                    )
                    it.dismiss()
                }
                .setRightClickListener {
                    Analytics.trackEventWithParams(
                        "Setting_WithdrawPrivacy",
                        hashMapOf("isWithdraw" to "confirm")
                    )
                    it.dismiss()
                }.show(childFragmentManager, tag)
        } else {
            showSuccessDialogToast(resources.getString(R.string.DownloadDone))
        }

    }


    /**
     * 没有 WiFi，提示流量弹窗
     */
    private fun showNotWifiDialog(){
        val size = try {
            // The formatted GB string is parsed back to a Float for the message. An unparsable
            // string falls back to 0f, so the dialog still shows.
            formatSizeInGb(firmwareUpdateViewModel.getProgress()).toFloat()
        } catch (e: NumberFormatException) {
            Logger.e("ObservationUpgradeFragm", "e $e")
            0f
        }
        // 流量弹窗的内容
        val content = String.format(resources.getString(R.string.DialogNotWifiNet), size)
        CommonAlertDialog()
            .setTitleVisibility(View.GONE)
            .setContent(content)
            .setSecondaryText(resources.getString(R.string.DialogContinueDownload))
            .setLeftClickListener {
                it.dismiss()
            }
            .setRightClickListener {
                // Continue starts the download, which shows the progress dialog, and then closes
                // this prompt.
                startDownload()
                it.dismiss()
            }.show(childFragmentManager,tag)
    }


    /**
     * 显示提示是否重新下载的弹窗
     *
     */
    private fun showUpgradeConfirmDialog(){
        try {
            if (!isAdded){
                return
            }
            // Shown after a download error. The progress dialog is closed first so the retry
            // prompt is visible.
            progressDialog?.dismissAllowingStateLoss()
            CommonAlertDialog()
                .setTitle(resources.getString(R.string.DownloadFailedTitle))
                .setContent(resources.getString(R.string.DownloadFailedContent))
                .setSecondaryText(resources.getString(R.string.DownloadRetry))
                .setLeftClickListener {
                    progressDialog?.dismissAllowingStateLoss()
                    // Giving up resets the download state, the same as cancelling the progress
                    // dialog.
                    firmwareUpdateViewModel.resetDownloadState()
                    it.dismiss()
                }
                .setRightClickListener { dialog ->
                    firmwareUpdateViewModel.cancelDownload()
                    // Retry cancels the failed task, resets the progress bar to 0 with the
                    // expected total, starts a new download with the same listener, and shows the
                    // progress dialog again.
                    progressDialog?.setProgress(0)
                    progressDialog?.setProgressText(total = formatSizeInGb(firmwareUpdateViewModel.getProgress()))
                    firmwareUpdateViewModel.startDownload(downloadListener)
                    progressDialog?.show(childFragmentManager, tag)
                    dialog.dismiss()
                }.show(childFragmentManager, tag)
        } catch (e: Exception) {
            Logger.e("ObservationUpgradeFragm", e.toString())
        }
    }

    /**
     * Download callbacks for every attempt. UI updates are wrapped in runIfResumed so they only
     * touch views while the fragment is resumed.
     */
    private val downloadListener = object : DownloadListener() {
        override fun pending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
            //即将下载任务
            Logger.e("ObservationUpgradeFragm", "${task?.id} pending")
        }

        override fun warn(task: DownloadTask?) {
            //下载可能重复
            Logger.e("ObservationUpgradeFragm", "${task?.id} warn $task")
            // A warn callback resets the download state and restarts the download with this same
            // listener.
            firmwareUpdateViewModel.resetDownloadState()
            firmwareUpdateViewModel.startDownload(this)
        }

        override fun progress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
            //正在下载
            runIfResumed {
                Logger.e("ObservationUpgradeFragm", "${task?.id} soFarBytes:$soFarBytes  totalBytes:$totalBytes  task:$task")
                // Percentage plus one. For example, 5,000,000 of 20,000,000 bytes gives 25.0,
                // truncates to 25, and shows 26.
                val progress =(soFarBytes.toFloat() / totalBytes * 100).toInt()+1
                Logger.d("ObservationUpgradeFragm", "firmware download progress:$progress")
                progressDialog?.setProgress(progress)
                // Shows the bytes received so far and the total, both formatted as GB strings.
                progressDialog?.setProgressText(formatSizeInGb(soFarBytes), formatSizeInGb(totalBytes))
            }
        }

        override fun completed(task: DownloadTask?) {
            //完成整个下载过程
            runIfResumed {
                Logger.d("ObservationUpgradeFragm", "${task?.id} completed")
                progressDialog?.dismissAllowingStateLoss()


                // Puts the button back to UpgradeNow before the result message is shown.
                showActionEnabled()

                // A true result from retryDownload leads to the completion message. A false one
                // shows the file error and resets the download state.
                if (firmwareUpdateViewModel.retryDownload()) {
                    showDownloadCompleteDialog()
                }else {
                    //文件不存在或文件名不正确，重置下载状态
                    showErrorDialogToast("file not exist or fileName is wrong")
                    firmwareUpdateViewModel.resetDownloadState()
                    Logger.d("ObservationUpgradeFragm", "completed error ,file not exist or fileName is wrong")
                }
            }
        }

        override fun paused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
        }

        override fun error(task: DownloadTask?, e: Throwable?) {
            //完成整个下载过程中遇到错误
            runIfResumed {
                Logger.d("ObservationUpgradeFragm", "${task?.id} download error $e")
                //下载出错，提示是否重新下载
                showUpgradeConfirmDialog()
            }

        }
    }



    /**
     * 开始下载固件
     *
     */
    private fun startDownload() {
        // 点击下载的 统计埋点
        Analytics.trackEventWithParams("Home_Upgrade_Download", EventParams.createIntParam("type", 1))
        // Shows the progress dialog at 0 with the expected total before the download starts, so
        // the first progress callback has a dialog to update.
        progressDialog?.show(childFragmentManager, "ObservationUpgradeFragm")
        progressDialog?.setProgress(0)
        progressDialog?.setProgressText(total = formatSizeInGb(firmwareUpdateViewModel.getProgress()))
        firmwareUpdateViewModel.startDownload(downloadListener)
    }

    /**
     * 重置下载相关状态
     *
     */
    private fun resetDownloadFlags(){
        // Marks the check as needing no download and posts a false upgrade status.
        firmwareUpdateViewModel.setDownloadNeeded(false)
        firmwareUpdateViewModel.postUpgradeStatus(false)
    }


    private fun showActionEnabled(){
        binding.mActionButton.text = resources.getString(R.string.UpgradeNow)
        binding.mActionButton.isEnabled = true
    }

    /**
     * 禁用升级按钮（进入检查/升级流程时）。
     */
    private fun showActionDisabled(){
        // The timeout coroutine compares the button text with this same UpgradeChecking string.
        binding.mActionButton.text = resources.getString(R.string.UpgradeChecking)
        binding.mActionButton.isEnabled = false
    }

    /**
     * 登录成功后进入下一页面。
     */
    private fun navToNext(){
        // 触发点击升级的 统计埋点
        Analytics.trackEventWithParams("Home_Upgrade_Download", EventParams.createIntParam("type", 2))
        // Binds to the device Wi-Fi before navigating, so the next screen starts on the device
        // network.
        NetworkManager.INSTANCE.bindToDeviceWifi()
        findNavController().navigate(R.id.downloadAction)
    }

    /**
     * 初始化页面所需的 ViewModel。
     */
    private fun initViewModels() {
        // If the fragment has no activity yet, nothing is assigned.
        activity?.let { act ->
            viewModelFactory = ViewModelFactory.obtain(act.application)
            // The firmware, update-info and local-device view models use the activity as owner, so
            // their state is shared with other screens in the same activity.
            firmwareUpdateViewModel = ViewModelProvider(
                requireActivity(),
                viewModelFactory
            ).get(FirmwareUpdateViewModel::class.java)
            updateInfoViewModel = ViewModelProvider(
                requireActivity(),
                viewModelFactory
            ).get(DeviceUpdateInfoViewModel::class.java)
            loginViewModel = ViewModelProvider(
                this,
                viewModelFactory
            ).get(DeviceLoginViewModel::class.java)
            localObservationDeviceViewModel = ViewModelProvider(
                requireActivity(),
                viewModelFactory
            ).get(LocalObservationDeviceViewModel::class.java)
            // Uses this fragment as owner with the default factory, not viewModelFactory.
            observationUpgradeViewModel = ViewModelProvider(this).get(ObservationUpgradeViewModel::class.java)
        }
    }

    companion object
}
