package hik.business.sight.tvisiononline.presentation

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import hik.business.sight.tvisiononline.R
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.utils.DeviceWifiObserver
import hik.common.sight.businesscommon.utils.NetStateChangeReceiver
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.NetworkObserver
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.ImageTextDialog
import hik.common.sight.uicommon.widget.MessageDialog2
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.visibility2.makeInvisible
import hik.common.sight.uicommon.widget.dialog.NoticeDialogFragment
import hik.common.sight.uicommon.widget.dialog.TipDialogFragment
import hik.common.sight.uicommon.widget.util.RotateDirection
import hik.pm.sight.utils.ScreenUtils
import sdk.common.base.core.log.Logger
import sdk.common.display.util.DisplayUtils
import sdk.common.media.player.core.api.controller.LivePlayController

class OnlineFragment : BaseFragment() {
    @Volatile
    private var isAppInBackground = false
    private var isRangingRunning = false

    private lateinit var photoGuideDialog: NoticeDialogFragment
    private lateinit var pictureDetailGuideDialog: TipDialogFragment

    var selectedIndex = 0
    private var textShowView: TextShowView? = null
    private var imageShowView: ImageShowView? = null
    private var isPaused = false
    private var progressDialog: ImageTextDialog? = null
    private var dialogFragment: TipsDialog? = null
    private var orientationListener: OrientationListener? = null
    private var isFullScreen = false
    private var layoutMode: RotateDirection? = null
    var startTime: Long = 0L
        private set
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var tvisionOnlineBinding: TvisionOnlineBinding? = null
    private lateinit var onlineBinding: VideoControlBaseBinding

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var onlineViewModel: OnlineViewModel

    private var livePlayController: LivePlayController? = null
    var previewUrl = ""

    private var permissionTool: PermissionTool? = null

    private var sightStatusDialog: AnimationDialog? = null
    private var albumDialog: TipsDialog? = null
    private var controlView: MessageDialog2? = null

    private val touchListener = object : DeviceWifiObserver {
        override fun onDisconnected() {}

        override fun onDeviceWifi() {
            onlineViewModel.slideListener(GlobalState.getCurrentDevice()?.cameraName.orEmpty())
        }

        override fun onDeviceDisconnected() {}

        override fun onPlayerDisconnected() {
            // Reconnect only while the fragment is in the foreground and shown, so a disconnect in
            // the background does not restart playback.
            if (isAppInBackground || !isVisible) return
            startLiveAndAudio()
        }
    }

    private val netStateObserver = object : NetworkObserver {
        override fun onNetTypeOs(netType: Int) {}
        override fun onCarrierNetConnected() = Unit
        override val isAlive: Boolean
            get() = activity != null && !requireActivity().isDestroyed
        override fun onCarrierNetDisconnected() = Unit

        override fun onWiFiConnected() {
            onlineViewModel.slideListener(GlobalState.getCurrentDevice()?.cameraName.orEmpty())
            onlineViewModel.tvisionDevice(GlobalState.getCurrentDevice()?.cameraName.orEmpty())
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackEventWithFlag("Home_EnterPreview", true)
        fragmentViewModel().setLoading(false)
        fragmentViewModel().show()
        // If no child has this tag, findViewWithTag returns null and removeView removes nothing.
        val card = onlineBinding.constraintTop.findViewWithTag<View>("animate_image")
        val constraintTop = onlineBinding.constraintTop
        constraintTop.removeView(card)

        // Paired with unregisterObserver in onPause, so network callbacks arrive only while
        // resumed.
        NetStateChangeReceiver.registerObserver(netStateObserver)

        updateToolbarIcons()

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onlineViewModel.loadDeviceName(requireContext())
        onlineViewModel.requestDeviceInfo()
        applyLoginInfo()
        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onResume")
        // isRangingRunning is set in onPause when isPaused was true, so the speed state is
        // restored on the next resume.
        if (isRangingRunning) {
            onlineViewModel.ptzSpeedState.value = 1
        }
        if (onlineViewModel.rangingEnabled.value == true) {
            onlineBinding.frameSecond.visibility = View.VISIBLE
            Logger.debug("OnlineFragment", "控制激光测距图标的显示与隐藏")
        } else {
            // With ranging off, capture is disallowed and the toolbar icons are refreshed again to
            // match.
            onlineBinding.frameSecond.visibility = View.GONE
            onlineViewModel.disallowCapture()
            updateToolbarIcons()
        }
        // A new listener is made on each resume. onStop disables and drops it, so only one
        // listener is enabled at a time.
        orientationListener = OrientationListener(requireContext())
        orientationListener?.enable()
    }

    private fun showPhotoGuideDialog() {
        // The callbacks read the lateinit field only when clicked, after it has been assigned
        // below.
        photoGuideDialog = NoticeDialogFragment(
            {
                photoGuideDialog.dismiss()
                onPhotoGuideConfirmed()
            },
            {
                photoGuideDialog.dismiss()
                // Dismissing marks the guide as seen, so onCreate skips it from then on.
                SettingConfig.getLazyInstance().isPreviewGuide = true
            })
        photoGuideDialog.show(childFragmentManager, "PhotoGuideDialog")
    }

    private fun showPictureDetailGuideDialog() {
        pictureDetailGuideDialog = TipDialogFragment(
            {
                pictureDetailGuideDialog.dismiss()
                onPictureDetailGuideConfirmed()
            },
            {
                pictureDetailGuideDialog.dismiss()
                SettingConfig.getLazyInstance().isPreviewGuide = true
            })
        pictureDetailGuideDialog.show(childFragmentManager, "PictureDetailGuideDialog")
    }

    override fun onStop() {
        super.onStop()
        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onStop")
        textShowView?.makeInvisible()
        imageShowView?.makeInvisible()
        livePlayController?.stop()
        orientationListener?.disable()
        orientationListener = null
    }

    private fun initPlayController() {
        livePlayController = onlineBinding.displayWindow.livePlayController
        setupViews()
        bindPlayerListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        permissionTool = PermissionTool(this)

        // onActivityCreated reads this lateinit factory, so it must be assigned here first.
        activity?.let {
            viewModelFactory = ViewModelFactory.getInstance(it.application)
        }

        // The guide dialog is shown only until isPreviewGuide has been set to true.
        if (SettingConfig.getLazyInstance().isPreviewGuide) {
            return
        }

        // 判断新功能的显示
        showPhotoGuideDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onCreateView")
        val content: VideoControlBaseBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_online, container, false)
        onlineBinding = content
        return onlineBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is first available here. onResume and the observers depend on it, and
        // they run after this call.
        onlineViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(OnlineViewModel::class.java)
        onlineBinding.viewModel = onlineViewModel
        // These values are in pixels. For example, a height of 2340 px at density 3 gives 220 dp =
        // 660 px, so previousIndex = 1680.
        onlineViewModel.currentIndex = DisplayUtils.getScreenWidth(context)
        val screenHeight: Int = DisplayUtils.getScreenHeight(context)
        onlineViewModel.previousIndex = screenHeight - ScreenUtils.dpToPx(
            requireContext(),
            220
        )

        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onActivityCreated")
        GlobalState.getCurrentDevice()?.let { onlineViewModel.setDeviceInfoEntry(it) }

        sightStatusDialog = AnimationDialog()
        albumDialog =
            TipsDialog().setTips(resources.getString(R.string.PreviewIsTheCalibration))
        controlView =
            MessageDialog2().setMessage(resources.getString(R.string.PreviewSuccessfulCalibration))

        initView()
        initObservers()
        // Registered here and removed in onDestroyView, tying it to the view's lifetime.
        NetworkManager.INSTANCE.registerDeviceWifiObserver(touchListener)
        // The display window is prepared before playback starts.
        onlineBinding.displayWindow.prepare()

        startLiveAndAudio()
    }

    override fun onPause() {
        super.onPause()
        // This does not throw if the fragment state has already been saved.
        dialogFragment?.dismissAllowingStateLoss()
        progressDialog?.dismiss()
        NetStateChangeReceiver.unregisterObserver(netStateObserver)

        // Sends a one-shot refresh event to the view model when leaving the screen.
        onlineViewModel.refreshRequest.value = Event(Unit)

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onPause")
        // Carries the paused state into the next onResume.
        if (isPaused) {
            isRangingRunning = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkManager.INSTANCE.unregisterDeviceWifiObserver(touchListener)
        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent("Home_EnterPreview")
        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onDestroy")
        // onStop only stops the controller. It is released and cleared only when the fragment is
        // destroyed.
        livePlayController?.release()
        livePlayController?.clear()
        tvisionOnlineBinding = null
        bottomSheetDialog = null
    }

    val freeRomMb: Float
        get() {
            // This converts bytes to MiB. For example, 5368709120 bytes gives 5120.0.
            val freeSapcee = Environment.getExternalStorageDirectory().freeSpace.toFloat() / 1024 / 1024
            Logger.info("getFreeRom", "freeSpaceM: $freeSapcee")
            return freeSapcee
        }

}
