/*
 * Scans a QR code, reports its text together with the phone's location through a view model, and
 * on success navigates to the device manager. A decoded code opens an in-progress dialog and
 * pauses analysis. When location permission is on, it also asks the network provider for a fix,
 * while a timer falls back to GPS after 30 s and gives up 240 s later. The fix, or the lack of
 * permission, leads to reportLocation, which either reports at once or logs in first and reports
 * after a successful session. Closing the in-progress dialog always cancels the timer, and the
 * error dialog's button restarts analysis.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.dialog.runIfResumed
import com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel
import com.king.zxing.CaptureFragment
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.jalvotec.commonsdk.data.LoginInfo
import com.google.zxing.Result as ScanResult
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeResult
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.popAndNavigateFragment
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.checkPermissions
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.isLoginAndTokenValid
import hik.common.sight.businesscommon.utils.isScenePermissionEnable
import hik.common.sight.businesscommon.utils.isValidWildCoverUid
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.TipsDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dalsabex.library.image.ScreenUtils

class QRScanFragment : CaptureFragment() {

    companion object {
        private const val TAG = "QRScanFragment"
    }


    /**
     * Holds the last location fix. GpsLocationListener writes it, and both reportLocation and the
     * session observer read it.
     */
    internal lateinit var viewModel: WildCoverDeviceViewModel

    private lateinit var permissionTool: PermissionTool
    private var addDialog: TipsDialog? = null

    private lateinit var wildCoverViewModel: CameraViewModel
    private lateinit var loginAndRegistViewModel: LoginAndRegistViewModel

    /**
     * Text of the last decoded code. OverTimeTimeoutCallback clears it, and both report paths send
     * it.
     */
    internal var scannedText: String = ""
    /**
     * Stays null until location permission is granted, so the safe-called location requests below
     * do nothing without it.
     */
    internal var locationManager: LocationManager? = null

    private val permissionViewModel: PermissionViewModel by lazy {
        ViewModelProvider(this).get(PermissionViewModel::class.java)
    }

    /**
     * Camera-permission usage record, opened in checkCameraPermission and closed once in
     * onDestroyView.
     */
    private var permissionRecord: PermissionRecord? = null

    override fun getViewfinderViewId(): Int {
        return 0
    }

    override fun getFlashlightId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qr_scan
    }

    /**
     * Decoding is limited to the QR code hints and scans the full frame; beeping is turned on.
     */
    override fun initCameraScan() {
        super.initCameraScan()
        val cameraConfig = DecodeConfig().apply {
            setHints(DecodeFormatManager.QR_CODE_HINTS)
            setFullAreaScan(true)
            setAreaRectRatio(0.8f)
            setAreaRectVerticalOffset(0)
            setAreaRectHorizontalOffset(0)
        }

        cameraScan.apply {
            setPlayBeep(true)
            setAnalyzer(MultiFormatAnalyzer(cameraConfig))
        }

    }

    /**
     * The dialog is shown first so that the overtime checks find it visible. If result is null,
     * toString yields the text "null", which then goes through the same path. Returning true marks
     * the result as handled here.
     */
    override fun onScanResultCallback(result: ScanResult?): Boolean {
        showAddDialog()
        scannedText = result.toString()
        // With location permission on, the code waits for a fix: the timer starts and then the
        // network provider is asked. Without permission, the report goes out at once with whatever
        // viewModel.location already holds.
        if (isScenePermissionEnable(this, ScenePermission(0, android.Manifest.permission.ACCESS_FINE_LOCATION, true))) {
            startOverTimeJob()
            requestNetworkLocation()
        } else {
            reportLocation()
        }
        // Analysis stays off while the add is pending, so a second code cannot restart the flow.
        // The error dialog or a settings-dialog callback turns it back on.
        cameraScan.setAnalyzeImage(false)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionTool = PermissionTool(this)

        fragmentViewModel().setTokenRefreshEnabled(false)

        viewModel = ViewModelProvider(this).get(WildCoverDeviceViewModel::class.java)
        wildCoverViewModel = ViewModelProvider(this).get(CameraViewModel::class.java)
        loginAndRegistViewModel = ViewModelProvider(this).get(LoginAndRegistViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener, which holds this fragment, in case no fix ever arrived to make
        // it remove itself.
        locationManager?.removeUpdates(gpsListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the camera usage record; clearing the reference keeps a later call from updating
        // it twice.
        permissionRecord?.let {
            it.endTime = System.currentTimeMillis()

            permissionViewModel.updateRecord(it)
            permissionRecord = null
        }
        // Stops the overtime timer together with the view.
        cancelOverTimeJob()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.trackEventEnd("Home_EnterWildScan")

        checkCameraPermission()

        initBackButton(view)
        startScanAnimation(view)

        observeViewModels()

        // Analysis starts off. Either outcome of the location permission request turns it on, so
        // when permission is granted no code is handled before the location manager exists.
        cameraScan.setAnalyzeImage(false)

        requestLocationPermission {
            initLocationManager()
        }
    }

    private fun requestLocationPermission(action: () -> Unit) {
        permissionTool.requestPermissionForResult(
            ScenePermission(
                0,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                true
            ),
            PermissionCallback(action, this@QRScanFragment)
        )
        // Both buttons of the permission tool's dialog resume analysis, so a dismissed prompt does
        // not leave scanning stopped.
        permissionTool.setDialogListeners({
            cameraScan.setAnalyzeImage(true)
        }, {
            cameraScan.setAnalyzeImage(true)
        })
    }

    /**
     * 初始化位置管理器
     */
    private fun initLocationManager() {
        // Analysis is enabled only after the manager exists, so a scan made with permission can
        // register the listener.
        locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        cameraScan.setAnalyzeImage(true)
    }

    /**
     * 初始化返回按钮
     *
     * @param view 根视图
     */
    private fun initBackButton(view: View) {
        view.findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener {
                findNavController().navigateUp()
            }
    }

    /**
     * 检查相机权限
     */
    private fun checkCameraPermission() {
        // Without camera permission the screen closes at once; with it, a usage record is started
        // and saved.
        if (!checkPermissions(requireActivity(), android.Manifest.permission.CAMERA)) {
            findNavController().navigateUp()
        } else {
            permissionRecord = PermissionRecord().apply {
                scenePermissionId = 1
                systemPermissionName = android.Manifest.permission.CAMERA
                startTime = System.currentTimeMillis()
                status = true
                permissionViewModel.addRecord(this)
            }
        }
    }

    /**
     * 开始扫描动画
     *
     * @param view 根视图
     */
    private fun startScanAnimation(view: View) {
        val animView = view.findViewById<ImageView>(R.id.iv_scan_line)
        val screenHeight = ScreenUtils.getScreenHeight()
        // The scan line moves down by the screen height less 20, so 1920 becomes 1900. Heights of
        // 20 or less are used as they are. Each 5-second pass restarts from the top, without end.
        val transHeight = if (screenHeight > 20) screenHeight - 20 else screenHeight
        val llAnim = ObjectAnimator.ofFloat(animView, "translationY", transHeight.toFloat())
        llAnim.setDuration(5000)
        llAnim.setRepeatCount(ValueAnimator.INFINITE)
        llAnim.setRepeatMode(ValueAnimator.RESTART)
        llAnim.start()
    }

    /**
     * 观察 ViewModel
     */
    private fun observeViewModels() {
        // Login path: a successful session sets isSyUser, which can let later reportLocation calls
        // skip the login, and then reports the pending scan.
        observeResult(loginAndRegistViewModel.sessionResult) { result: Result<LoginInfo> ->
            when (result) {
                is Result.Success -> {
                    SettingConfig.getLazyInstance().isSyUser = true
                    wildCoverViewModel.reportLocation(
                        requireActivity(),
                        scannedText,
                        viewModel.location
                    )
                }
                is Result.Failure -> {
                    dismissAddDialog()
                    // The dialog is closed first. handleTokenResult receives the code and a
                    // callback that shows it in the error dialog.
                    handleTokenResult(result.code, LoginErrorCallback(this@QRScanFragment))
                }
                is Result.Loading -> {}
            }
        }

        // Report path: success closes the dialog, sets the global initialized flag and goes to the
        // device manager. It pops the back stack up to and including deviceManagerFragment.
        observeResult(wildCoverViewModel.locationResult) { result: Result<String> ->
            when (result) {
                is Result.Success -> {
                    Analytics.trackEventEnd("Home_WildScan_Add")
                    dismissAddDialog()
                    GlobalState.setInitialized(true)
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.deviceManagerFragment, true)
                        .build()
                    popAndNavigateFragment("settingGraph://deviceManagerFragment", navOptions)
                }
                is Result.Failure -> {
                    dismissAddDialog()
                    handleTokenResult(result.code, AddErrorCallback(this@QRScanFragment))
                }
                is Result.Loading -> {}
            }
        }
    }

    /**
     * 显示添加中提示框
     */
    private fun showAddDialog() {
        // Each call creates a new dialog. The overtime checks test this reference for visibility.
        addDialog = TipsDialog().setTips(getString(R.string.DialogAddNow))
        addDialog?.show(childFragmentManager, TAG)
    }


    /**
     * 消失添加中提示框
     */
    internal fun dismissAddDialog() {
        // Clearing the reference and the timer together means a finished or failed add ends both
        // overtime checks.
        addDialog?.dismiss()
        addDialog = null
        cancelOverTimeJob()
    }

    private var overTimeJob: Job? = null

    /**
     * 启动超时计时器
     */
    private fun startOverTimeJob() {
        // Timeline from the scan: at 30 s a still-visible dialog switches location to GPS, and at
        // 270 s it triggers the timeout. Both steps are skipped once dismissAddDialog has
        // cancelled the job. The callbacks are passed to runIfResumed rather than run directly.
        overTimeJob = CoroutineScope(Dispatchers.IO).launch {
            // 30秒后仍在添加中，改用GPS定位
            delay(30 * 1000L)
            if (addDialog?.isVisible == true) {
                this@QRScanFragment.runIfResumed(OverTimeGpsCallback(this@QRScanFragment))
            }

            // 再过240秒仍在添加中，按超时处理
            delay((240) * 1000L)
            if (addDialog?.isVisible == true) {
                this@QRScanFragment.runIfResumed(OverTimeTimeoutCallback(this@QRScanFragment))
            }
        }
    }

    /**
     * 取消超时计时器
     */
    private fun cancelOverTimeJob() {
        overTimeJob?.cancel()
        overTimeJob = null
    }

    /**
     * One listener serves both the network and GPS requests, so each removeUpdates call with it
     * stops both.
     */
    internal val gpsListener = GpsLocationListener(this)

    /**
     * 请求网络位置
     */
    private fun requestNetworkLocation() {
        // Asks for updates at most every 1000 ms and 0.1 m; the listener removes itself after the
        // first fix.
        locationManager?.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            1000L,
            0.1f,
            gpsListener
        )
    }

    /**
     * 请求Gps位置
     */
    internal fun requestGpsLocation() {
        // Exceptions from the GPS request are ignored, which leaves the 240 s timeout to end the
        // add.
        try {
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000L,
                0.1f,
                gpsListener
            )
        } catch (e: Exception) {
            // 请求失败时忽略
        }
    }

    /**
     * 上报位置
     */
    internal fun reportLocation() {
        // Reports directly only when the login is valid, isSyUser is set and the uid check passes.
        // Otherwise it logs in, and the sessionResult observer reports after success.
        if(isLoginAndTokenValid(requireContext()) && SettingConfig.getLazyInstance().isSyUser && isValidWildCoverUid()) {
            wildCoverViewModel.reportLocation(
                requireActivity(),
                scannedText,
                viewModel.location
            )
        } else {
            loginAndRegistViewModel.loginWildCover(requireActivity())
        }
    }

    /**
     * 显示错误弹框
     *
     * @param errorCode 错误码
     */
    internal fun showErrorDialog(errorCode: Int) {
        val title = R.string.DialogTitle
        // getErrorCodeId maps the code to a string resource, including the -200 passed on timeout.
        val content = getErrorCodeId(errorCode)
        val negative = R.string.DialogConfirm
        val tipsDialog = CommonAlertDialog()
            .setTitle(resources.getString(title))
            .setContent(resources.getString(content))
            .setSecondaryText(resources.getString(negative))
            .setPrimaryButtonGone()
            .setRightClickListener {
                // Confirming re-enables analysis and ends the pause that began with the scan.
                cameraScan.setAnalyzeImage(true)
                it.dismiss()
            }
        tipsDialog.show(childFragmentManager, tag)
    }
}
