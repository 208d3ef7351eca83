package hik.business.sight.tvisiononline.presentation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import hik.business.sight.tvisiononline.ResDrawableRefs
import hik.business.sight.tvisiononline.ResLayoutRefs
import hik.business.sight.tvisiononline.ResStringRefs
import hik.business.sight.tvisiononline.ResStyleRefs
import hik.business.sight.tvisiononline.ResourceIds
import hik.business.sight.tvisiononline.binding.FragmentOnlineBinding
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.data.online.ImageMode
import hik.business.sight.tvisiononline.data.online.ScaleLevel
import hik.business.sight.tvisiononline.data.online.ZoomLevel
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.business.sight.tvisiononline.panel.OnlinePanel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.dialogHandler
import hik.common.sight.businesscommon.ktx.getXmlErrorMessage
import hik.common.sight.businesscommon.ktx.observeLiveData
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.utils.isScenePermissionEnable
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.uicommon.widget.AdjustStatusDialog
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.ImageTextDialog
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.visibility2.makeInvisible
import hik.common.sight.uicommon.widget.visibility2.makeVisible
import hik.common.sight.uicommon.widget.dialog.NoticeDialogFragment
import hik.common.sight.uicommon.widget.util2.showToastRes
import hik.common.sight.uicommon.widget.util.rotateViewGroups
import lib.common.base.core.log.Logger
import lib.common.player.core.live.view.control.PlayWindow

/**
 * Live preview screen that turns view model results into panel, dialog and navigation changes.
 */
class OnlineFragment : BaseFragment() {

    private var isFullScreen = false
    private var animatorPair: Pair<AnimatorSet, ObjectAnimator>? = null
    private var progressDialog: ImageTextDialog? = null
    private var onlinePanel: OnlinePanel? = null
    private var isRangingRunning: Boolean = false
    private var isManualRangingEnabled = false
    private var isRequesting = false
    private var permissionHelper: PermissionRecord? = null
    private var configModel : TvisionOnlineBinding? = null
    private var dialog: BottomSheetDialog? = null
    private var hasAudioPermission = false
    private lateinit var permissionTool: PermissionTool
    private var startTime = 0L
    private var loadingView: NoticeDialogFragment? = null
    private lateinit var onlineBinding: FragmentOnlineBinding
    private lateinit var onlineViewModel: OnlineViewModel
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var playWindow: PlayWindow? = null
    private var screenOrientation = 0
    @Volatile
    private var isPaused = false
    private lateinit var sightStatusDialog: AnimationDialog
    private lateinit var sightAdjustStatusDialog: AdjustStatusDialog
    /**
     * Shared across fragments of the same activity. viewModelFactory must be set before the first
     * access.
     */
    private val deviceSettingViewModel by activityViewModels<DeviceSettingViewModel> { viewModelFactory }
    private var deviceName : String? = null
    private val handler = Handler(Looper.getMainLooper())
    private var lastOrientation = 0

    /**
     * Binds each view model stream to views and dialogs. It must run after onlineViewModel and
     * onlineBinding are initialised, since both are lateinit.
     */
    private fun initObservers() {
        // The owner is the activity, not the view lifecycle, so this observer stays registered
        // until the activity is destroyed.
        onlineViewModel.ptzSpeedState.observe(requireActivity(), Observer {
            onRecordStateChanged(it)
        })
        // Any login failure leaves this screen with a toast. LOADING only logs.
        observeLiveData(onlineViewModel.loginLiveData) { resource ->
            when (resource.state) {
                ResultState.SUCCESS -> {
                    resource.data?.let { model ->
                        if (model.serialNo != onlineViewModel.loginInfoModel?.serialNo) { //登录成功的序列号不等于界面传递过来的序列号,则navigateUp
                            Logger.debug("OnlineFragment", "qrsqrsqrs333333333333333333333333333333")
                            showErrorDialogToast(ResStringRefs.ConnectFailed)
                            findNavController().navigateUp()
                        } else {
                            onlineViewModel.requestDeviceInfo()
                        }
                    }
                }
                ResultState.ERROR -> {
                    Logger.debug("OnlineFragment", "qrsqrsqrs44444444444444444444444444444444")
                    Logger.info("OnlineFragment", "toMainFragment")
                    showErrorDialogToast(ResStringRefs.ConnectFailed)
                    findNavController().navigateUp()
                }
                ResultState.LOADING -> Logger.debug("OnlineFragment", "qrsqrsqrs55555555555555555555555555555555")
                else -> {}
            }
        }
        observeLiveData(onlineViewModel.intValueState) { id ->
            when (id) {
                ResourceIds.takePictureOrVideoBtn -> {
                    // Pressing in state 0 captures a photo and pressing in state 1 starts video.
                    // Pressing in state 2 stops and sets the state back to 1, so the next press
                    // records again.
                    when (onlineViewModel.ptzSpeedState.value) {
                        0 -> {
                            Logger.info("OnlineFragment", "takePictureOrVideoBtn clicked")
                            // Below 128 of freeRomMb the capture is skipped with a toast. The
                            // analytics event ends either way.
                            if (freeRomMb < 128f) {
                                requireContext().showToastRes(ResStringRefs.StorageNotEnough)
                            } else {
                                playerController?.capture()
                            }
                            Analytics.trackEventEnd("PreView_Photo")
                        }
                        1 -> {
                            // The request's callback is empty. startVideoRecord runs only if
                            // isScenePermissionEnable reports the permission enabled at this
                            // check.
                            permissionTool.requestPermission(audioPermission) {}
                            if (isScenePermissionEnable(audioPermission)) {
                                startVideoRecord()
                            }
                            Analytics.trackEventEnd("PreView_Video")
                        }
                        2 -> {
                            runGuarded(OnlineFragmentEvent.OnStopPressed) {}
                            onlineViewModel.ptzSpeedState.value = 1
                        }
                    }
                }
                ResourceIds.btnDeviceConfig -> {
                    showDialogWithAction(
                        OnlineFragmentEvent.OnGoToOtherFragment,
                        NavigateToDeviceConfigAction(this)
                    )
                }
                ResourceIds.btnRanging -> { //测距按钮
                    // A request in flight blocks reopening the ranging sheet.
                    if (isRequesting) {
                        showErrorDialogToast(ResStringRefs.RangingBusy)
                        return@observeLiveData
                    }
                    Logger.info("OnlineFragment", "激光测距bbbbbbbbbbbbbbbbbbbbbbbbbbb${onlineViewModel.rangingEnabled.value}")
                    // The sheet is reset to its content view, with progress hidden, before it is
                    // shown, so a previous progress state never reappears.
                    configModel?.let {
                        it.contentLayout.visibility = View.VISIBLE
                        it.progressLayout.visibility = View.GONE
                    }
                    dialog?.show()
                }
                ResourceIds.btnAlbum -> {
                    showDialogWithAction(
                        OnlineFragmentEvent.OnGoToOtherFragment,
                        NavigateToAlbumAction(this)
                    )
                }
            }
        }
        // Every calibration state, LOADING included, first hides all adjustment bars and
        // deactivates their buttons. No panel stays open under the calibration dialogs, and the
        // analytics event ends on each state.
        observeLiveData(onlineViewModel.calibrationLiveData) {
            Logger.debug("OnlineFragment", "SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS")
            onlineBinding.ivImageShowView.makeInvisible()
            onlineBinding.brightnessSeekBar.visibility = View.GONE
            onlineBinding.contrastSeekBar.visibility = View.GONE
            onlineBinding.steplessZoomLayout.visibility = View.GONE
            onlineBinding.digitalZoomSeekBar.visibility = View.GONE
            onlineViewModel.contrastState.set(ButtonState.InActive)
            onlineViewModel.zoomState.set(ButtonState.InActive)
            onlineViewModel.paletteState.set(ButtonState.InActive)
            onlineViewModel.brightnessState.set(ButtonState.InActive)
            Analytics.trackEventEnd("PreView_Calibration")
            when (it.state) {
                ResultState.SUCCESS -> {
                    sightAdjustStatusDialog.dismiss()
                    Logger.debug("OnlineFragment", "qrsqrsqrs6666666666666666666666666666")
                    onlineViewModel.calibrationState.set(ButtonState.InActive)
                    it.data?.let { config ->
                        onlineViewModel.updateImageConfig(config)
                    }
                    rotateDirection?.let { direction ->
                        sightAdjustStatusSuccessDialog.setRotateDirection(direction)
                    }
                    sightAdjustStatusSuccessDialog.show(childFragmentManager, "OnlineFragment")
                    // The success dialog closes itself after 1000 ms through dialogHandler.
                    dialogHandler.postDelayed({ sightAdjustStatusSuccessDialog.dismiss() }, 1000L)
                }
                ResultState.ERROR -> {
                    sightAdjustStatusDialog.dismiss()
                    Logger.debug("OnlineFragment", "qrsqrsqrs77777777777777777777777777777777777")
                    onlineViewModel.calibrationState.set(ButtonState.InActive)
                }
                ResultState.LOADING -> {
                    rotateDirection?.let { direction ->
                        sightAdjustStatusDialog.setRotateDirection(direction)
                    }
                    sightAdjustStatusDialog.show(childFragmentManager, "OnlineFragment")
                    Logger.debug("OnlineFragment", "qrsqrsqrs888888888888888888888888888888888888")
                }
                else -> {}
            }
        }
        // Each setting button hides the other bars and deactivates the other buttons, then toggles
        // its own state. At most one adjustment panel is active at a time.
        observeLiveData(onlineViewModel.settingClickState) { id ->
            textShowView?.let { it.makeInvisible() }
            imageShowView?.let { it.makeInvisible() }
            when (id) {
                ResourceIds.btnBrightness -> {
                    "\u4eae\u5ea6${onlineViewModel.steplessZoomValue}"
                    onlineBinding.contrastSeekBar.visibility = View.GONE
                    onlineBinding.digitalZoomSeekBar.visibility = View.GONE
                    onlineBinding.steplessZoomLayout.visibility = View.GONE
                    onlineViewModel.contrastState.set(ButtonState.InActive)
                    onlineViewModel.zoomState.set(ButtonState.InActive)
                    onlineViewModel.paletteState.set(ButtonState.InActive)
                    // Progress for tick index i of n ticks is i * 100 / (n - 1). With LV5, index 3
                    // gives 75; with LV10, index 1 gives 100 / 9, about 11.111111. An index
                    // outside 0..n-1 leaves the progress where it was. A ScaleLevel other than
                    // LV3, LV5 or LV10 neither toggles brightnessState nor moves the bar.
                    when (onlineViewModel.scaleLevel) {
                        ScaleLevel.LV3 -> {
                            onlineBinding.brightnessSeekBar.setTickCount(3)
                            if (onlineViewModel.brightnessState.get() == ButtonState.Active) {
                                onlineViewModel.brightnessState.set(ButtonState.InActive)
                            } else {
                                onlineViewModel.brightnessState.set(ButtonState.Active)
                            }
                            Logger.debug("OnlineFragment", "\u4eae\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.brightnessIndex}")
                            when (onlineViewModel.brightnessIndex) {
                                0 -> onlineBinding.brightnessSeekBar.setProgress(0.0f)
                                1 -> onlineBinding.brightnessSeekBar.setProgress(50.0f)
                                2 -> onlineBinding.brightnessSeekBar.setProgress(100.0f)
                            }
                        }
                        ScaleLevel.LV5 -> {
                            onlineBinding.brightnessSeekBar.setTickCount(5)
                            if (onlineViewModel.brightnessState.get() == ButtonState.Active) {
                                onlineViewModel.brightnessState.set(ButtonState.InActive)
                            } else {
                                onlineViewModel.brightnessState.set(ButtonState.Active)
                            }
                            Logger.debug("OnlineFragment", "\u4eae\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.brightnessIndex}")
                            when (onlineViewModel.brightnessIndex) {
                                0 -> onlineBinding.brightnessSeekBar.setProgress(0.0f)
                                1 -> onlineBinding.brightnessSeekBar.setProgress(25.0f)
                                2 -> onlineBinding.brightnessSeekBar.setProgress(50.0f)
                                3 -> onlineBinding.brightnessSeekBar.setProgress(75.0f)
                                4 -> onlineBinding.brightnessSeekBar.setProgress(100.0f)
                            }
                        }
                        ScaleLevel.LV10 -> {
                            onlineBinding.brightnessSeekBar.setTickCount(10)
                            if (onlineViewModel.brightnessState.get() == ButtonState.Active) {
                                onlineViewModel.brightnessState.set(ButtonState.InActive)
                            } else {
                                onlineViewModel.brightnessState.set(ButtonState.Active)
                            }
                            Logger.debug("OnlineFragment", "\u4eae\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.brightnessIndex}")
                            when (onlineViewModel.brightnessIndex) {
                                0 -> onlineBinding.brightnessSeekBar.setProgress(0.0f)
                                1 -> onlineBinding.brightnessSeekBar.setProgress(11.111111f)
                                2 -> onlineBinding.brightnessSeekBar.setProgress(22.222221f)
                                3 -> onlineBinding.brightnessSeekBar.setProgress(33.333332f)
                                4 -> onlineBinding.brightnessSeekBar.setProgress(44.444443f)
                                5 -> onlineBinding.brightnessSeekBar.setProgress(55.555557f)
                                6 -> onlineBinding.brightnessSeekBar.setProgress(66.666664f)
                                7 -> onlineBinding.brightnessSeekBar.setProgress(77.77778f)
                                8 -> onlineBinding.brightnessSeekBar.setProgress(88.888885f)
                                9 -> onlineBinding.brightnessSeekBar.setProgress(100.0f)
                            }
                        }
                        else -> {}
                    }
                }
                ResourceIds.btnContrast -> {
                    "\u5bf9\u6bd4\u5ea6${onlineViewModel.steplessZoomValue}"
                    onlineBinding.brightnessSeekBar.visibility = View.GONE
                    onlineBinding.digitalZoomSeekBar.visibility = View.GONE
                    onlineBinding.steplessZoomLayout.visibility = View.GONE
                    onlineViewModel.brightnessState.set(ButtonState.InActive)
                    onlineViewModel.zoomState.set(ButtonState.InActive)
                    onlineViewModel.paletteState.set(ButtonState.InActive)
                    // Same tick rule as brightness: progress is i * 100 / (n - 1). LV3 index 1
                    // gives 50, and LV10 index 9 gives 100. Other scale levels leave contrastState
                    // untoggled.
                    when (onlineViewModel.scaleLevel) {
                        ScaleLevel.LV3 -> {
                            onlineBinding.contrastSeekBar.setTickCount(3)
                            if (onlineViewModel.contrastState.get() == ButtonState.Active) {
                                onlineViewModel.contrastState.set(ButtonState.InActive)
                            } else {
                                onlineViewModel.contrastState.set(ButtonState.Active)
                            }
                            Logger.debug("OnlineFragment", "\u5bf9\u6bd4\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.contrastIndex}")
                            when (onlineViewModel.contrastIndex) {
                                0 -> onlineBinding.contrastSeekBar.setProgress(0.0f)
                                1 -> onlineBinding.contrastSeekBar.setProgress(50.0f)
                                2 -> onlineBinding.contrastSeekBar.setProgress(100.0f)
                            }
                        }
                        ScaleLevel.LV5 -> {
                            onlineBinding.contrastSeekBar.setTickCount(5)
                            if (onlineViewModel.contrastState.get() == ButtonState.Active) {
                                onlineViewModel.contrastState.set(ButtonState.InActive)
                            } else {
                                onlineViewModel.contrastState.set(ButtonState.Active)
                            }
                            Logger.debug("OnlineFragment", "\u5bf9\u6bd4\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.contrastIndex}")
                            when (onlineViewModel.contrastIndex) {
                                0 -> onlineBinding.contrastSeekBar.setProgress(0.0f)
                                1 -> onlineBinding.contrastSeekBar.setProgress(25.0f)
                                2 -> onlineBinding.contrastSeekBar.setProgress(50.0f)
                                3 -> onlineBinding.contrastSeekBar.setProgress(75.0f)
                                4 -> onlineBinding.contrastSeekBar.setProgress(100.0f)
                            }
                        }
                        ScaleLevel.LV10 -> {
                            onlineBinding.contrastSeekBar.setTickCount(10)
                            if (onlineViewModel.contrastState.get() == ButtonState.Active) {
                                onlineViewModel.contrastState.set(ButtonState.InActive)
                            } else {
                                onlineViewModel.contrastState.set(ButtonState.Active)
                            }
                            Logger.debug("OnlineFragment", "\u5bf9\u6bd4\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.contrastIndex}")
                            when (onlineViewModel.contrastIndex) {
                                0 -> onlineBinding.contrastSeekBar.setProgress(0.0f)
                                1 -> onlineBinding.contrastSeekBar.setProgress(11.111111f)
                                2 -> onlineBinding.contrastSeekBar.setProgress(22.222221f)
                                3 -> onlineBinding.contrastSeekBar.setProgress(33.333332f)
                                4 -> onlineBinding.contrastSeekBar.setProgress(44.444443f)
                                5 -> onlineBinding.contrastSeekBar.setProgress(55.555557f)
                                6 -> onlineBinding.contrastSeekBar.setProgress(66.666664f)
                                7 -> onlineBinding.contrastSeekBar.setProgress(77.77778f)
                                8 -> onlineBinding.contrastSeekBar.setProgress(88.888885f)
                                9 -> onlineBinding.contrastSeekBar.setProgress(100.0f)
                            }
                        }
                        else -> {}
                    }
                }
                ResourceIds.btnZoom -> {
                    Logger.debug("OnlineFragment", "ifSupportSteplessZoom: ${onlineViewModel.steplessZoomSupported.value}")
                    // Only an explicit true selects stepless zoom. False or a null (not yet
                    // reported) value falls through to the tick-based digital zoom bar.
                    if (onlineViewModel.steplessZoomSupported.value == true) {
                        onlineViewModel.steplessZoomMode.set(true)
                        onlineBinding.brightnessSeekBar.visibility = View.GONE
                        onlineBinding.contrastSeekBar.visibility = View.GONE
                        onlineBinding.digitalZoomSeekBar.visibility = View.GONE
                        onlineViewModel.brightnessState.set(ButtonState.InActive)
                        onlineViewModel.contrastState.set(ButtonState.InActive)
                        onlineViewModel.paletteState.set(ButtonState.InActive)
                        if (onlineViewModel.zoomState.get() == ButtonState.Active) {
                            onlineViewModel.zoomState.set(ButtonState.InActive)
                        } else {
                            onlineViewModel.zoomState.set(ButtonState.Active)
                        }
                        // The labels show the zoom range as a factor: (value + 10) / 10
                        val maxLabel = onlineViewModel.steplessZoomMax + 10
                        val minLabel = onlineViewModel.steplessZoomMin + 10
                        onlineBinding.steplessZoomSeekBar.max = onlineViewModel.steplessZoomMax
                        // SeekBar.min exists only from API 26. Below that the bar starts at 0
                        // whatever steplessZoomMin is.
                        if (Build.VERSION.SDK_INT >= 26) {
                            onlineBinding.steplessZoomSeekBar.min = onlineViewModel.steplessZoomMin
                        }
                        // This is integer division, so fractional factors are truncated. A max of
                        // 30 gives (30 + 10) / 10 = 4, shown as "4x". A min of 0 shows "1x", and
                        // 25 gives 35 / 10 = 3, shown as "3x".
                        onlineBinding.tvZoomMax.text = "${maxLabel / 10}x"
                        onlineBinding.tvZoomMin.text = "${minLabel / 10}x"
                        // Progress is assigned after max and min so the seek bar clamps it against
                        // the new range rather than the old one.
                        onlineBinding.steplessZoomSeekBar.progress = onlineViewModel.steplessZoomValue
                        onlineBinding.steplessZoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
                            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                        })
                    } else {
                        onlineViewModel.steplessZoomMode.set(false)
                        onlineBinding.brightnessSeekBar.visibility = View.GONE
                        onlineBinding.contrastSeekBar.visibility = View.GONE
                        onlineBinding.steplessZoomLayout.visibility = View.GONE
                        onlineViewModel.brightnessState.set(ButtonState.InActive)
                        onlineViewModel.contrastState.set(ButtonState.InActive)
                        onlineViewModel.paletteState.set(ButtonState.InActive)
                        // Same tick rule with the zoom level's tick count. LV4 index 2 gives 200 /
                        // 3, about 66.666664, and LV5 index 1 gives 25. A zoomLevel outside LV3,
                        // LV4 and LV5 leaves zoomState as it was.
                        when (onlineViewModel.zoomLevel) {
                            ZoomLevel.LV3 -> {
                                onlineBinding.digitalZoomSeekBar.setTickCount(3)
                                if (onlineViewModel.zoomState.get() == ButtonState.Active) {
                                    onlineViewModel.zoomState.set(ButtonState.InActive)
                                } else {
                                    onlineViewModel.zoomState.set(ButtonState.Active)
                                }
                                Logger.debug("OnlineFragment", "124\u7535\u5b50\u53d8\u500d\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.zoomIndex}")
                                when (onlineViewModel.zoomIndex) {
                                    0 -> onlineBinding.digitalZoomSeekBar.setProgress(0.0f)
                                    1 -> onlineBinding.digitalZoomSeekBar.setProgress(50.0f)
                                    2 -> onlineBinding.digitalZoomSeekBar.setProgress(100.0f)
                                }
                            }
                            ZoomLevel.LV4 -> {
                                onlineBinding.digitalZoomSeekBar.setTickCount(4)
                                if (onlineViewModel.zoomState.get() == ButtonState.Active) {
                                    onlineViewModel.zoomState.set(ButtonState.InActive)
                                } else {
                                    onlineViewModel.zoomState.set(ButtonState.Active)
                                }
                                Logger.debug("OnlineFragment", "1248\u7535\u5b50\u53d8\u500d\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.zoomIndex}")
                                when (onlineViewModel.zoomIndex) {
                                    0 -> onlineBinding.digitalZoomSeekBar.setProgress(0.0f)
                                    1 -> onlineBinding.digitalZoomSeekBar.setProgress(33.333332f)
                                    2 -> onlineBinding.digitalZoomSeekBar.setProgress(66.666664f)
                                    3 -> onlineBinding.digitalZoomSeekBar.setProgress(100.0f)
                                }
                            }
                            ZoomLevel.LV5 -> {
                                onlineBinding.digitalZoomSeekBar.setTickCount(5)
                                if (onlineViewModel.zoomState.get() == ButtonState.Active) {
                                    onlineViewModel.zoomState.set(ButtonState.InActive)
                                } else {
                                    onlineViewModel.zoomState.set(ButtonState.Active)
                                }
                                Logger.debug("OnlineFragment", "124816\u7535\u5b50\u53d8\u500d\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.zoomIndex}")
                                when (onlineViewModel.zoomIndex) {
                                    0 -> onlineBinding.digitalZoomSeekBar.setProgress(0.0f)
                                    1 -> onlineBinding.digitalZoomSeekBar.setProgress(25.0f)
                                    2 -> onlineBinding.digitalZoomSeekBar.setProgress(50.0f)
                                    3 -> onlineBinding.digitalZoomSeekBar.setProgress(75.0f)
                                    4 -> onlineBinding.digitalZoomSeekBar.setProgress(100.0f)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                ResourceIds.btnPalette -> {
                    "\u4f2a\u5f69${onlineViewModel.steplessZoomValue}"
                    if (onlineViewModel.paletteState.get() == ButtonState.Active) {
                        onlineViewModel.paletteState.set(ButtonState.InActive)
                    } else {
                        onlineBinding.brightnessSeekBar.visibility = View.GONE
                        onlineBinding.contrastSeekBar.visibility = View.GONE
                        onlineBinding.digitalZoomSeekBar.visibility = View.GONE
                        onlineBinding.steplessZoomLayout.visibility = View.GONE
                        Analytics.trackEventEnd("PreView_Palettes")
                        val value = onlineViewModel.imageMode.value
                        val typeLog = "pseudoFuseTypepseudoFuseType is : $value"
                        val layoutId = when (value) {
                            ImageMode.Pseudo -> ResLayoutRefs.item_pseudo
                            ImageMode.Fuse -> ResLayoutRefs.item_fuse
                            else -> ResLayoutRefs.item_palette
                        }
                        imageShowView?.setPseudoSupportList(onlineViewModel.pseudoSupportList)
                        imageShowView?.setFuseSupportList(onlineViewModel.fuseSupportList)
                        // The index points into one combined list: pseudo entries first, then fuse
                        // entries. A fuseIndex of 0 is read as a pseudo selection. Otherwise the
                        // fuse index is shifted past the pseudo entries, so 4 pseudo entries and
                        // fuseIndex 2 give 6.
                        val index = when (value) {
                            ImageMode.Pseudo -> onlineViewModel.pseudoIndex
                            ImageMode.Fuse -> onlineViewModel.fuseIndex
                            else -> if (onlineViewModel.fuseIndex == 0) {
                                onlineViewModel.pseudoIndex
                            } else {
                                onlineViewModel.fuseIndex + onlineViewModel.pseudoSupportList.size
                            }
                        }
                        imageShowView?.bindData(layoutId, index)?.setOnItemSelectedListener { }
                        onlineBinding.ivImageShowView.makeVisible()
                        onlineViewModel.closeMenus()
                        onlineViewModel.paletteState.set(ButtonState.Active)
                        isPaletteShowing = true
                        rotateDirection?.let { direction ->
                            imageShowView?.containerViewGroup?.let { rotateViewGroups(it, false, direction) }
                            imageShowView?.containerViewGroup?.let { rotateViewGroups(it, false, direction) }
                        }
                    }
                }
            }
        }
        // Overlays and menus are closed before the activity handles back, so none is left showing
        // on the previous screen.
        observeLiveData(onlineViewModel.backPressedEvent) {
            textShowView?.makeInvisible()
            imageShowView?.makeInvisible()
            onlineViewModel.closeMenus()
            requireActivity().onBackPressed()
        }
        // A failure shows the default album drawable. LOADING keeps whatever thumbnail is already
        // there.
        observeLiveData(onlineViewModel.albumThumbnailLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> Glide.with(this).load(it.data).into(onlineBinding.ivAlbumThumbnail)
                ResultState.ERROR -> Glide.with(this).load(ResDrawableRefs.ic_album_default).into(onlineBinding.ivAlbumThumbnail)
                else -> {}
            }
        }
        // Turning the switch off always stops. Turning it on with free space below 512 shows the
        // storage dialog and does not start recording.
        observeLiveData(onlineViewModel.recordSwitchEvent) { isOn ->
            if (!isOn) {
                runGuarded(OnlineFragmentEvent.OnStopPressed) {}
            } else if (isFreeSpaceBelow(512)) {
                TipsDialog(requireContext(), ResStyleRefs.DialogTheme)
                    .setTitle(ResStringRefs.StorageLowTitle)
                    .setMessage(ResStringRefs.StorageLowMessage)
                    .setOnConfirmListener {}
                    .show()
            } else {
                playerController?.startRecord()
            }
        }
        observeLiveData(onlineViewModel.recordTimeLimitEvent) {
            runGuarded(OnlineFragmentEvent.OnTimeLimitArrived) {}
            CommonAlertDialog()
                .setTitle(resources.getString(ResStringRefs.EndOfTheRecording))
                .setMessage(String.format(getString(ResStringRefs.PreviewRecodeTimeReach), 120))
                .setConfirmText(resources.getString(ResStringRefs.IKnow))
                .hideCancel()
                .setOnConfirmListener {}
                .show(childFragmentManager, tag)
        }
        // Null data counts as unsupported. Unsupported ranging hides the icon, disables ranging in
        // the view model and rebuilds the function bar.
        observeLiveData(onlineViewModel.rangingSupportLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    onlineViewModel.rangingEnabled.value = it.data ?: false
                    if (onlineViewModel.rangingEnabled.value == true) {
                        onlineBinding.ivLaserRanging.visibility = View.VISIBLE
                        Logger.debug("OnlineFragment", "\u63a7\u5236\u6fc0\u5149\u6d4b\u8ddd\u56fe\u6807\u7684\u663e\u793a\u4e0e\u9690\u85cf")
                    } else {
                        onlineBinding.ivLaserRanging.visibility = View.GONE
                        onlineViewModel.disableRanging()
                        refreshFunctionBar()
                    }
                    if (onlineViewModel.rangingEnabled.value == true) {
                        if (isManualRangingEnabled) {
                            Logger.debug("OnlineFragment", "isManualRangingEnabledisManualRangingEnabled: $isManualRangingEnabled")
                            Logger.debug("OnlineFragment", "\u8bbe\u7f6e\u6fc0\u5149\u6d4b\u8ddd\u4e3a\u5f00\u542f\uff01")
                        } else {
                            Logger.debug("OnlineFragment", "isManualRangingEnabledisManualRangingEnabled: $isManualRangingEnabled")
                            Logger.debug("OnlineFragment", "\u8bbe\u7f6e\u6fc0\u5149\u6d4b\u8ddd\u4e3a\u5173\u95ed\uff01")
                        }
                    }
                }
                ResultState.ERROR -> {
                    try {
                        if (isAdded) {
                            it.error
                        }
                    } catch (e: Exception) {
                        Logger.debug("OnlineFragment", e.toString())
                    }
                }
                else -> {}
            }
        }
        // A null support flag leaves steplessZoomSupported null. Range and value are requested
        // whatever the flag is. The digital zoom icon is hidden only when the flag is exactly
        // false and SettingConfig also reports no digital zoom.
        observeLiveData(onlineViewModel.steplessSupportLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    onlineViewModel.steplessZoomSupported.value = it.data?.isSupportGetSteplessDigitalZoom
                    Logger.debug("OnlineFragment", "ifSupportSteplessZoomCheck: ${onlineViewModel.steplessZoomSupported.value}")
                    onlineViewModel.requestSteplessZoomRange()
                    onlineViewModel.requestSteplessZoomValue()
                    if (onlineViewModel.steplessZoomSupported.value == false) {
                        if (!SettingConfig.instance.isSupportDigitalZoom) {
                            Logger.debug("OnlineFragment", "TuvIsSupportDigitalZoom : ${SettingConfig.instance.isSupportDigitalZoom}")
                            onlineBinding.ivDigitalZoom.visibility = View.GONE
                        }
                    }
                }
                else -> {}
            }
        }
        // The range is applied only when stepless zoom is confirmed true. Default, max and min are
        // written in that order, each truncated by toInt.
        observeLiveData(onlineViewModel.steplessRangeLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    if (onlineViewModel.steplessZoomSupported.value == true) {
                        onlineViewModel.steplessZoomMode.set(true)
                        it.data?.let { range -> onlineViewModel.updateSteplessZoomDefault(range.def.toInt()) }
                        it.data?.let { range -> onlineViewModel.updateSteplessZoomMax(range.max.toInt()) }
                        it.data?.let { range -> onlineViewModel.updateSteplessZoomMin(range.min.toInt()) }
                    }
                }
                else -> {}
            }
        }
        observeLiveData(onlineViewModel.steplessValueLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    if (onlineViewModel.steplessZoomSupported.value == true) {
                        Logger.debug("OnlineFragment", "The current zoomRadio of the device:${it.data?.zoomRadio}")
                        onlineViewModel.updateSteplessZoomValue(it.data?.zoomRadio!!)
                    }
                }
                else -> {}
            }
        }
        // On failure the seek bar snaps back to lastSteplessZoomValue, so the shown position
        // matches what the device kept.
        observeLiveData(onlineViewModel.steplessZoomSetLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> sightStatusDialog.dismiss()
                ResultState.ERROR -> {
                    sightStatusDialog.dismiss()
                    onlineBinding.steplessZoomSeekBar.progress = onlineViewModel.lastSteplessZoomValue
                    showErrorDialogToast(ResStringRefs.SetFailed)
                }
                ResultState.LOADING -> {
                    rotateDirection?.let { direction ->
                        sightStatusDialog.setRotateDirection(direction)
                    }
                    sightStatusDialog.show(childFragmentManager, "OnlineFragment")
                }
                else -> {}
            }
        }
        // requireContext throws once the fragment is detached. These handlers run only while
        // isAdded, and any exception is logged rather than rethrown.
        observeLiveData(onlineViewModel.rangingSwitchLiveData) {
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            it.data?.let { opened ->
                                if (opened) {
                                    onlineViewModel.startRanging()
                                    isRangingRunning = true
                                } else {
                                    // When ranging reports closed, the sheet reopens in its
                                    // content state and isRangingRunning is cleared.
                                    configModel?.let { model ->
                                        model.contentLayout.visibility = View.VISIBLE
                                        model.progressLayout.visibility = View.GONE
                                    }
                                    dialog?.show()
                                    isRangingRunning = false
                                }
                            }
                        }
                        ResultState.ERROR -> {
                            it.error?.let { error ->
                                showErrorDialogToast(requireContext().getXmlErrorMessage(error.code))
                                Logger.debug(
                                    "OnlineFragment",
                                    "\u6fc0\u5149\u6d4b\u8ddd \u9519\u8bef\u7801\u8fd4\u56de\uff1a " + requireContext().getXmlErrorMessage(error.code)
                                )
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Logger.debug("OnlineFragment", e.toString())
            }
        }
        // Null data counts as unsupported. Unsupported auxiliary is disabled in the view model and
        // the function bar is rebuilt; supported only reveals the icon.
        observeLiveData(onlineViewModel.auxiliarySupportLiveData) {
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            onlineViewModel.auxiliarySupported.value = it.data ?: false
                            if (onlineViewModel.auxiliarySupported.value != true) {
                                onlineViewModel.disableAuxiliary()
                                refreshFunctionBar()
                            } else {
                                onlineBinding.ivAuxiliary.visibility = View.VISIBLE
                            }
                        }
                        ResultState.ERROR -> {
                            try {
                                it.error
                            } catch (e: Exception) {
                                Logger.debug("OnlineFragment", e.toString())
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Logger.debug("OnlineFragment", e.toString())
            }
        }
        // On error the status dialog closes and the button resets only when an error object is
        // present.
        observeLiveData(onlineViewModel.rangingSetLiveData) {
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            sightStatusDialog?.dismiss()
                            onlineViewModel.rangingState.set(ButtonState.InActive)
                            Logger.debug("OnlineFragment", "\u6fc0\u5149\u6d4b\u8ddd\u8bbe\u7f6e\u6210\u529f\uff01")
                        }
                        ResultState.ERROR -> {
                            if (it.error != null) {
                                sightStatusDialog?.dismiss()
                                onlineViewModel.rangingState.set(ButtonState.InActive)
                                Logger.debug("OnlineFragment", "\u6fc0\u5149\u6d4b\u8ddd\u8bbe\u7f6e\u9519\u8bef\uff01")
                            }
                        }
                        ResultState.LOADING -> {
                            rotateDirection?.let { direction ->
                                sightStatusDialog.setRotateDirection(direction)
                            }
                            sightStatusDialog?.show(childFragmentManager, "OnlineFragment")
                            Logger.debug("OnlineFragment", "\u6fc0\u5149\u6d4b\u8ddd\u8bbe\u7f6e\u6b63\u5728\u8bbe\u7f6e\uff01")
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Logger.debug("OnlineFragment", e.toString())
            }
        }
        // This one is tied to viewLifecycleOwner and stops when the view is destroyed.
        onlineViewModel.statusInfoLiveData.observe(viewLifecycleOwner, Observer {
            onStatusInfoChanged(it)
        })
        observeLiveData(onlineViewModel.imageConfigLiveData) { resource ->
            when (resource.state) {
                ResultState.SUCCESS -> {
                    sightStatusDialog.dismiss()
                    Logger.debug("OnlineFragment", "qrsqrsqrsBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB")
                    resource.data?.let { config ->
                        onlineViewModel.updateImageConfig(config)
                        refreshView()
                    }
                }
                ResultState.ERROR -> {
                    sightStatusDialog.dismiss()
                    Logger.debug("OnlineFragment", "qrsqrsqrsCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC")
                }
                // Showing a DialogFragment that is already added throws IllegalStateException. A
                // second LOADING while the dialog is up therefore returns early.
                ResultState.LOADING -> {
                    if (sightStatusDialog.isAdded) {
                        return@observeLiveData
                    }
                    rotateDirection?.let { direction ->
                        sightStatusDialog.setRotateDirection(direction)
                    }
                    sightStatusDialog.show(childFragmentManager, "OnlineFragment")
                    Logger.debug("OnlineFragment", "qrsqrsqrsDDDDDDDDDDDDDDDDDDDDDDDDDDDD")
                }
                else -> {}
            }
        }
        // The fragment may be detached during the 1000 ms delay, and findNavController would then
        // fail. isAdded is re-checked inside the posted block for that reason.
        observeLiveData(onlineViewModel.disconnectEvent) {
            showErrorDialogToast(ResStringRefs.ConnectFailed)
            dialogHandler.postDelayed({
                if (isAdded) {
                    findNavController().navigateUp()
                }
            }, 1000L)
        }
        // Pending work is cancelled and the animation container is reset before anything is
        // released. An active recording is stopped before onlineViewModel.release(), and
        // isDisconnected is set only after the player view is reset.
        observeLiveData(onlineViewModel.connectionLostEvent) {
            cancelPendingWork()
            Logger.debug("OnlineFragment", "qrsqrsqrsEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE")
            onlineBinding.animationContainer.reset()
            if (isRecording) {
                runGuarded(OnlineFragmentEvent.OnFragmentPauseInvoke) {}
            }
            onlineViewModel.release()
            resetPlayerView()
            isDisconnected = true
        }
        // The current preview frame is copied into a new ImageView of the same size and shrunk to
        // zero over 300 ms. Meanwhile the album thumbnail loads the new path.
        observeLiveData(onlineViewModel.snapshotEvent) { path ->
            if (!skipSnapshotAnimation) {
                val view = ImageView(context)
                view.setImageDrawable(onlineBinding.ivPreviewFrame.drawable)
                val width = onlineBinding.ivPreviewFrame.width
                val height = onlineBinding.ivPreviewFrame.height
                val params = ViewGroup.LayoutParams(width, height)
                onlineBinding.animationContainer.addView(view, params)
                val set = AnimatorSet()
                set.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f)
                )
                set.duration = 300L
                set.start()
                Glide.with(this).load(path).into(onlineBinding.ivAlbumThumbnail)
            } else {
                // With the animation skipped, the thumbnail loads recordThumbnailPath instead of
                // the emitted path.
                Glide.with(requireContext()).load(recordThumbnailPath).into(onlineBinding.ivAlbumThumbnail)
            }
        }
        // Audio counts as supported only when audioInputNums is above 0. Null data leaves
        // audioSupported unchanged.
        observeLiveData(onlineViewModel.audioLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    it.data?.let { cap ->
                        if (cap.audioInputNums > 0) {
                            onlineViewModel.audioSupported.value = true
                        } else {
                            onlineViewModel.audioSupported.value = false
                        }
                    }
                }
                ResultState.ERROR -> {
                    try {
                        if (isAdded) {
                            it.error
                        }
                    } catch (e: Exception) {
                        Logger.debug("OnlineFragment", e.toString())
                    }
                }
                else -> {}
            }
        }
        // The capability request goes out only after every observer above is attached.
        onlineViewModel.refreshCapabilities()
    }

}
