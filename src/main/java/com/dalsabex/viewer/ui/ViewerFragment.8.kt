package com.dalsabex.viewer.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalsabex.library.ext.isAutoRotateEnabled
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.viewer.R
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.manager.DirectionDetector
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewer.preview.OrientationManager
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.resource.model.PseudoMode
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.uicommon.dialog.LoadingDialog
import hik.common.sight.uicommon.sightRotate
import hik.pm.sight.utils.ScreenUtils
import kotlinx.coroutines.launch
import lib.app.base.util.log.Logger

class ViewerFragment : Fragment() {

    private lateinit var binding: MainPreviewBinding

    private var usbViewModel: UsbModuleViewModel? = null

    private var stateSub: StateSubscription? = null
    private var callbacks: ChannelState? = null

    private var usbDetector: DirectionDetector? = null
    private var lastAngle = 0
    private var orientationManager: OrientationManager? = null

    private lateinit var previewViewModel: PreviewViewModel

    private lateinit var previewManager: PreviewManager

    private lateinit var onZoomChanged:
        (zoom: Int, centerX: Float, centerY: Float,
         width: Float, height: Float) -> Unit

    private lateinit var alarmCallback:
        (alarmCode: Int, centerX: Float,
         centerY: Float, radius: Float) -> Unit

    private var channelName: String? = null

    private var lastCursorTime = 0L

    private var orientation = 0

    // Distance the cursor moves per click on a reticle direction button
    private var cursorStep = 0

    private var permissionTool: PermissionTool? = null

    private var mediaPlayer: MediaPlayer? = null

    private var previewLoadingDialog: LoadingDialog? = null
    private var extraLoadingDialog: LoadingDialog? = null
    private var bottomIcon: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            channelName =
                bundle.getString(ProviderConstants.PARAM_CHANNEL_EVENT_INFO_NAME)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.main_preview,
            container,
            false
        )

        // Small picture generation is enabled only when the overlay permission is granted.
        if (canDrawOverlays(requireContext())) {
            binding.fhImageView?.setGenerateMinPic(true)
        }
        // previewViewModel is assigned inside this coroutine. The click and layout listeners
        // registered below read it, and reading the lateinit field before assignment throws.
        lifecycleScope.launch {
            previewViewModel = createFactory(this@ViewerFragment).getInstance()
            binding.fhImageView.setViewModel(previewViewModel)
        }
        initViewIds()
        previewLoadingDialog = createLoadingDialog(requireContext(), false)
        // A slave session refuses the click with a toast. Otherwise every stream except playback
        // may be stopped, the stream resumes and the menu visibility toggles.
        binding.fhImageView?.setOnSurfaceViewClickListener {
            if (previewViewModel.isSlave) {
                showToastInfo(getString(R.string.common_operation_fail))
                return@setOnSurfaceViewClickListener
            }
            binding.fhImageView.stopStreamExceptPlayback(
                previewViewModel.ifNeedToStopStream
            )
            resumeStream(requireView())
            keepOrHideMenu()
        }
        initControlCallBack()
        // Returning false leaves the touch unconsumed, so normal handling still runs.
        binding.controlBarBinding.duapTip?.setOnTouchListener { _, _ ->
            false
        }
        bindClickListeners()
        initOrientationManager()
        setupVisRotationListener()

        // Reset before the orientation manager starts. Its callbacks overwrite this value.
        orientation = 0
        orientationManager?.start()
        KeepAwake.wakeOn()
        // The first layout change after creation only sets layoutChanged and returns. Every later
        // change re-applies orientation, cursor and zoom layout for the activity's current
        // requested orientation.
        View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (previewViewModel.layoutChanged.realValue.not()) {
                previewViewModel.layoutChanged.value = true
                return@OnLayoutChangeListener
            }
            // For these devices the orientation field follows the requested orientation: landscape
            // gives 0 and hides duapTip, portrait gives 90 and shows it.
            when (previewViewModel.isHkDevice) {
                true -> {
                    when (requireActivity().requestedOrientation) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                            orientation = 0
                            binding.duapTip?.gone()
                        }
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                            orientation = 90
                            binding.duapTip?.visible()
                        }
                    }
                }
                false -> if (!previewViewModel.isHCVLDevice) {
                    // The cursor is realigned only for a single camera, when no channel name was
                    // passed in and the device type equals PRE_DEVICE_TYPE.
                    if (channelName.isNullOrEmpty() &&
                        mutablePmCameraCount() == 1L &&
                        ViewerManager.getDeviceType(previewViewModel.cameraDisplayInfo?.subType) == PRE_DEVICE_TYPE
                    ) {
                        usbViewModel?.getModuleXyValue(previewViewModel.channelId)?.let { xy ->
                            xy.orientation.value?.let { angle ->
                                if (xy.rotation.value == 180) {
                                    binding.fhImageView.setLock(false)
                                    changeCursor(angle)
                                } else {
                                    changeCursor(angle)
                                }
                                binding.directionView?.updateDirection(
                                    angle,
                                    requireActivity().requestedOrientation
                                )
                                adjustCursorPosition(angle)
                            }
                        }
                    }
                    // Reverse orientations collapse onto the base constants. When zoom is active,
                    // lastZoom is re-applied with isEnd = false, which re-runs the resize and
                    // re-targets the zoom instead of resizing directly.
                    when (requireActivity().requestedOrientation) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                            if (binding.toolbarBinding.ZoomState) {
                                setZoomMultiple(lastZoom, isEnd = false)
                            } else {
                                resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            }
                        }
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                            if (binding.toolbarBinding.ZoomState) {
                                setZoomMultiple(lastZoom, isEnd = false)
                            } else {
                                resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            }
                        }
                    }
                }
            }
            displaySettings()
            // Only HCVL devices in multi-window mode are handled here. A view narrower than 500 px
            // locks the cursor and marks the stream as playing, and a wider one unlocks it and
            // clears playing. Both branches need a production serial that exists and does not
            // start with "DS-". A null serial makes the check false, so nothing changes.
            if (previewViewModel.isHCVLDevice &&
                requireActivity().isInMultiWindowMode()
            ) {
                if (view.width < 500) {
                    if (previewViewModel.channelEntity?.delCameraDeviceInfo?.productionSn?.startsWith(
                            "DS-"
                        ) == false
                    ) {
                        binding.fhImageView?.setLock(true)
                        UiConstants.cursorLock = true
                        previewViewModel.playing.value = true
                    }
                } else {
                    if (previewViewModel.channelEntity?.delCameraDeviceInfo?.productionSn?.startsWith(
                            "DS-"
                        ) == false
                    ) {
                        binding.fhImageView?.setLock(false)
                        UiConstants.cursorLock = false
                        previewViewModel.playing.value = false
                    }
                }
            }
        }.also {
            binding.root.addOnLayoutChangeListener(it)
        }
        return binding.root
    }

    private fun releasePreviewPlayer() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * The orientation field is updated before the early return. It stays current even when the
     * fragment is detached or previewViewModel.hasNext() is true.
     */
    private fun initOrientationManager() {
        orientationManager = OrientationManager(
            fragment = this,
            callback = { src, angle ->
                orientation = angle
                if (!isAdded || previewViewModel.hasNext()) {
                    return@OrientationManager
                }
                if (requireContext().isAutoRotateEnabled()) {
                    // With auto-rotate on, 0 forces portrait over reverse portrait with vis
                    // rotation 0. 180 forces reverse portrait with vis rotation 1, and group
                    // visibility is laid out as for 0. For 90 and 270 the value passed depends on
                    // src and on the requested orientation.
                    when (angle) {
                        0 -> {
                            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                            previewManager.setVisRotation(0)
                            updateGroupVisibility(angle)
                        }
                        90 -> if (src == 0) {
                            updateGroupVisibility(angle)
                        } else if (src == 180) {
                            updateGroupVisibility(-angle)
                        } else {
                            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                updateGroupVisibility(90)
                            } else {
                                updateGroupVisibility(-angle)
                            }
                        }
                        180 -> {
                            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                            }
                            previewManager.setVisRotation(1)
                            updateGroupVisibility(0)
                        }
                        270 -> if (src == 0) {
                            updateGroupVisibility(angle)
                        } else if (src == 180) {
                            updateGroupVisibility(90)
                        } else if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            updateGroupVisibility(-angle)
                        } else {
                            updateGroupVisibility(90)
                        }
                    }
                } else {
                    // With auto-rotate off the raw sensor angle is used unchanged.
                    updateGroupVisibility(angle)
                }
                binding.directionView.updateDirection(
                    angle,
                    requireActivity().requestedOrientation
                )
            },
        )
    }

    private fun initReticleView() {
        // The lock toggle state lives only in this closure and starts true, so the first click
        // always locks. It is not read back from ViewerSettings.
        var isLock = true
        binding.layoutReticleVertical.layoutVerticalReticle.setOnClickListener { }
        binding.layoutReticleVertical.layoutVerticalReticle.visibility = View.GONE
        // The vertical reticle panel is rotated only for 0 and 180.
        if (orientation == 0 || orientation == 180) {
            binding.layoutReticleVertical.layoutVerticalReticle?.sightRotate(orientation)
        }
        binding.layoutReticleVertical.ivReticleSwitch.setOnClickListener {
            Logger.d("apple", "ivReticleSwitch=listener$isLock")
            binding.fhImageView.setLock(isLock)
            if (isLock) {
                val lockedIcon = R.drawable.ic_reticle_locked
                binding.layoutReticleVertical.ivReticleSwitch.setImageResource(lockedIcon)
                binding.controlBarBinding.ivLock.setImageResource(lockedIcon)
                lockReticle()
                ViewerSettings.setReticleLocked(true)
                previewViewModel.reticleLocked.postValue(true)
                isLock = false
            } else {
                val unlockedIcon = R.drawable.ic_reticle_unlocked
                binding.controlBarBinding.ivLock.setImageResource(unlockedIcon)
                binding.layoutReticleVertical.ivReticleSwitch.setImageResource(unlockedIcon)
                unlockReticle()
                ViewerSettings.setReticleLocked(false)
                previewViewModel.reticleLocked.postValue(false)
                isLock = true
            }
        }
        // Each direction button acts only while its tag holds the matching "selected" value. When
        // the panel is rotated 180 degrees the delta is inverted, so the cursor follows the
        // on-screen direction. With cursorStep 10, top moves (0, -10) normally and (0, 10) when
        // rotated.
        binding.layoutReticleVertical.topIv.setOnClickListener {
            if (binding.layoutReticleVertical.topIv.tag.equals("selectedT")) {
                if (binding.layoutReticleVertical.layoutVerticalReticle.rotation == 180f) {
                    if (canMoveCursor()) {
                        Logger.d("apple", "topIv===1")
                        binding.fhImageView.cursorMove(0, cursorStep)
                    }
                } else if (canMoveCursor()) {
                    Logger.d(
                        "apple",
                        "topIv===2=" + binding.layoutReticleVertical.layoutVerticalReticle.rotation
                    )
                    binding.fhImageView.cursorMove(0, -cursorStep)
                }
            }
        }
        binding.layoutReticleVertical.leftIv.setOnClickListener {
            if (binding.layoutReticleVertical.leftIv.tag.equals("selectedL")) {
                if (binding.layoutReticleVertical.layoutVerticalReticle.rotation == 180f) {
                    if (canMoveCursor()) {
                        Logger.d("apple", "leftIv===1")
                        binding.fhImageView.cursorMove(cursorStep, 0)
                    }
                } else if (canMoveCursor()) {
                    binding.fhImageView.cursorMove(-cursorStep, 0)
                }
            }
        }
        binding.layoutReticleVertical.rightIv.setOnClickListener {
            if (binding.layoutReticleVertical.rightIv.tag.equals("selectedR")) {
                if (binding.layoutReticleVertical.layoutVerticalReticle.rotation == 180f) {
                    if (canMoveCursor()) {
                        Logger.d("apple", "rightIv===1")
                        binding.fhImageView.cursorMove(-cursorStep, 0)
                    }
                } else if (canMoveCursor()) {
                    Logger.d(
                        "apple",
                        "rightIv===2==" + binding.layoutReticleVertical.layoutVerticalReticle.rotation
                    )
                    binding.fhImageView.cursorMove(cursorStep, 0)
                }
            }
        }
        binding.layoutReticleVertical.bottomTv.setOnClickListener {
            if (binding.layoutReticleVertical.bottomTv.tag.equals("selectedB")) {
                if (binding.layoutReticleVertical.layoutVerticalReticle.rotation == 180f) {
                    if (canMoveCursor()) {
                        Logger.d("apple", "bottomTv===1")
                        binding.fhImageView.cursorMove(0, -cursorStep)
                    }
                } else if (canMoveCursor()) {
                    Logger.d(
                        "apple",
                        "bottomTv===2==" + binding.layoutReticleVertical.layoutVerticalReticle.rotation
                    )
                    binding.fhImageView.cursorMove(0, cursorStep)
                }
            }
        }
    }

    /**
     * Skipped in pseudo mode. The panel is rotated by the current orientation, so its height is
     * set to the screen width and its width to 280 dp.
     */
    private fun adjustRotatePanel() {
        if (ViewerSettings.getDisplayMode() == PseudoMode) {
            return
        }
        binding.controlBarBinding.rotatePanel.rotation = orientation.toFloat()
        val layoutParams = binding.controlBarBinding.rotatePanel.layoutParams
        val panelWidth = ScreenUtils.dp2px(requireContext(), 280)
        val widthPixels = resources.displayMetrics.widthPixels
        val size = "w: $panelWidth   h: $widthPixels"
        layoutParams.width = panelWidth
        layoutParams.height = widthPixels
        binding.controlBarBinding.rotatePanel.layoutParams = layoutParams
        binding.controlBarBinding.rotatePanel.invalidate()
    }

    private fun refreshIfAttached() {
        if (!isAdded) {
            return
        }
        refreshPreviewLayout()
    }

    /**
     * wakeOff pairs with wakeOn in onCreateView. The observers and the USB listener are removed
     * here, so they stop reaching this fragment once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        KeepAwake.wakeOff()
        binding.root.removeOnLayoutChangeListener(onLayoutChangeListener)
        releasePreviewPlayer()
        hidePreviewLoading()
        binding.fhImageView?.mPlayer = null
        binding.controlBarBinding.root.setOnTouchListener(null)
        binding.fhImageView.setLock(false)
        releaseViews()
        previewViewModel.updatePlaying(false)
        previewViewModel.playing.removeObserver(liveObserver)
        previewViewModel.connectLiveData.removeObserver(connectLiveObserver)
        previewViewModel.levels.removeObserver(levelObserver)

        usbViewModel?.removeDataChangeListener(usbListener)
        // Cleared after the listener removal, which needs the instance.
        usbViewModel = null

        if (com.dalsabex.viewercommon.BuildConfig.DEBUG) {
            Log.w(javaClass.simpleName, "onDestroyView: ")
            Log.w(previewViewModel.title.realValue ?: previewViewModel.toString(), "onDestroyView: ")
        }
    }

    /**
     * isEnd = false resets the view to the origin, enables zoom, resizes and zooms to multiple.
     * isEnd = true only reports the current zoom rectangle to onZoomChanged, and skips it if that
     * callback was never assigned.
     */
    private fun setZoomMultiple(multiple: Int, isEnd: Boolean) {
        binding.apply {
            toolbarBinding.apply {
                this.ZoomState = true
                this.lastZoom = multiple
                this.zoomMultiple = (multiple).toString() + "X"
            }
            fhImageView.apply {
                if (isEnd.not()) {
                    this.x = 0f
                    this.y = 0f
                    setZoomable(true)

                    // The cast throws if the host activity is not an AppCompatActivity or the
                    // fragment is detached.
                    val rotation = (activity as AppCompatActivity).requestedOrientation
                    if (rotation in arrayOf(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        )
                    ) {
                        // Resizing first for the other orientation and then for the current one
                        // makes the last call decide the final size.
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    } else {
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                    targetByMultiple(1f, 1f, multiple.toFloat())
                    binding.fhImageView.setOnZoomListener(this@ViewerFragment::onZoomChange)
                    binding.fhImageView.setOnMultiDragListener(this@ViewerFragment::onZoomMultiDrag)
                } else if (::onZoomChanged.isInitialized) {
                    // mZoomRect entries 4 to 7 are passed on as centerX, centerY, width and
                    // height.
                    onZoomChanged(
                        multiple,
                        mZoomRect[4],
                        mZoomRect[5],
                        mZoomRect[6],
                        mZoomRect[7]
                    )
                }
            }
        }
    }

    /**
     * This overload posts to the UI thread, so it can be called from any thread. Unlike the other
     * overload it never sets ZoomState. It applies the zoom only if zoom is already on, and
     * otherwise just moves the view back to the origin.
     */
    private fun setZoomMultiple(multiple: Int) {
        requireActivity().runOnUiThread {
            binding.apply {
                toolbarBinding.apply {
                    this.lastZoom = multiple
                    this.zoomMultiple = (multiple).toString() + "X"
                }
                if (binding.toolbarBinding.ZoomState) {
                    fhImageView.apply {
                        x = 0f
                        y = 0f
                        setZoomable(true)
                        background = null
                        val rotation = (activity as AppCompatActivity).requestedOrientation
                        if (rotation in arrayOf(
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            )
                        ) {
                            resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        } else {
                            resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        }
                        background = null
                        targetByMultiple(1f, 1f, multiple.toFloat())
                        requestLayout()
                        invalidate()
                        binding.fhImageView.setOnZoomListener(this@ViewerFragment::onZoomChange)
                        binding.fhImageView.setOnMultiDragListener(this@ViewerFragment::onZoomMultiDrag)
                    }
                } else {
                    fhImageView.apply {
                        x = 0f
                        y = 0f
                    }
                }
            }
        }
    }

    private fun showPreviewLoading() {
        previewLoadingDialog?.show()
    }

    /**
     * Dismisses all three loading dialogs, not just the preview one.
     */
    private fun hidePreviewLoading() {
        previewLoadingDialog?.dismiss()
        extraLoadingDialog?.dismiss()
        bottomIcon?.dismiss()
    }

    private fun initViewIds() {
        binding.apply {
            // The stream info toggle exists only in debug builds. isHideEvent mirrors whether the
            // stream container is hidden.
            if (com.dalsabex.viewercommon.BuildConfig.DEBUG) {
                binding.tvStreamInfo.show()
                binding.tvStreamInfo.setOnClickListener {
                    if (binding.streamContainer.isGone()) {
                        binding.streamContainer.show()
                        eventViewModel.isHideEvent = false
                    } else {
                        binding.streamContainer.gone()
                        eventViewModel.isHideEvent = true
                    }
                }
            }
        }
    }

    /**
     * Each call flips isHideEvent. When the flag is set, the toolbar is hidden and the window goes
     * fullscreen. Otherwise the toolbar is shown and the next call hides it.
     */
    private fun keepOrHideMenu() {
        binding.apply {
            toolbarBinding.root.apply {
                if (eventViewModel.isHideEvent) {
                    this.gone()
                    eventViewModel.isHideEvent = false
                    val window = this@ViewerFragment.requireActivity().window

                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    this.visible()
                    eventViewModel.isHideEvent = true
                }
            }
        }
    }

    /**
     * Protection is on only while resumed and only with auto-rotate enabled. onPause always turns
     * it off.
     */
    override fun onResume() {
        super.onResume()
        if (context?.isAutoRotateEnabled() == true) {
            KeepAwake.protectOn()
        } else {
            KeepAwake.protectOff()
        }
    }

    override fun onPause() {
        super.onPause()
        KeepAwake.protectOff()
    }

    /**
     * The listener-related cleanup runs only if listener was initialized. cursorMove(0, 0) is the
     * last call on the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        displaySettings()
        stateSub?.dispose()
        stateSub = null
        orientationManager?.stop()
        previewViewModel.reset()
        previewViewModel.buddyVm.detach()
        permissionTool?.unbind()
        previewViewModel.levels.removeObserver(levelObserver)
        if (this::listener.isInitialized) {
            binding.fhImageView.setLock(false)
            timeInfo?.setOnChronometerTickListener(null)
            listener = null
            binding.fhImageView.clearEvent()
            binding.fhImageView.removeListener()
            binding.fhImageView.cursorMove(0, 0)
        }
    }

    /**
     * If zoom was active, the view goes back to the origin at 1x with zooming disabled.
     */
    private fun releaseViews() {
        binding.rlControlBar.gone()
        binding.rlTop.gone()
        if (binding.toolbarBinding.ZoomState) {
            binding.fhImageView.apply {
                x = 0f
                y = 0f
                background = null
                setZoomable(false)
                targetByMultiple(0f, 0f, 1f)
            }
        }
    }

    private fun onZoomMultiDrag(startX: Int, startY: Int, endX: Int, endY: Int) {
        var yw = ""
        var xw = ""
        if (startY >= endY) {
            yw = Direction.UP.desc
        } else if (startY < endY) {
            yw = Direction.DOWN.desc
        }
        if (startX >= endX) {
            xw = Direction.LEFT.desc
        } else if (startX < endY) {
            xw = Direction.RIGHT.desc
        }
    }

    /**
     * Unlike the isEnd path of setZoomMultiple, this forwards without checking initialization, so
     * it throws if onZoomChanged was never assigned.
     */
    private fun onZoomChange(multiple: Int, centerX: Float, centerY: Float, width: Float, height: Float) {
        onZoomChanged(multiple, centerX, centerY, width, height)
    }

    companion object
}
