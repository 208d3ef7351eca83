package com.dalsabex.viewer.ui

import android.animation.AnimatorSet
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dalsabex.library.image.StorageUtils
import com.dalsabex.viewer.AppResources
import com.dalsabex.viewer.ViewerConfig
import com.dalsabex.viewer.preview.OrientationManager
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.resource.Result2
import com.dalsabex.viewercommon.thermal.ThermalInfoBuilder
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.uicommon.dialog.LoadingDialog

class ViewerFragment : Fragment() {

    private val lazyDelegate = lazy { 
                                          }

    private var permissionTool: PermissionTool? = null

    private var previewLoadingDialog: LoadingDialog? = null

    private var bottomIcon: LoadingDialog? = null

    private var progressDialog: LoadingDialog? = null

    private var orientationManager: OrientationManager? = null

    private lateinit var previewViewModel: PreviewViewModel

    private lateinit var usbModuleViewModel: UsbModuleViewModel

    private lateinit var viewerViewModel: AlbumThumbnailViewModel

    private val refreshInterval = 2

    private var minCursorMovePixel = 0

    private var lastOrientation = 0

    private var previewFlag = false

    private var calibrationPending = false

    private var adjustLoadingPending = false

    private var orientation = 0

    private var startTime = 0L

    private var animatorSet: AnimatorSet? = null

    private var lastClickTime = 0L

    private var lastAlarmCheckTime = 0L

    private var channelName: String? = null

    private val onZoomChanged: (Int, Float, Float, Float, Float) -> Unit = { _, _, _, _, _ -> }

    private val alarmCallback: (Int, Float, Float, Float) -> Unit = { _, _, _, _ -> }

    // Binds the view model streams to the preview UI.
    private fun initObserve() {
        // Every observer is tied to viewLifecycleOwner, so this must run after the view exists and
        // after the three lateinit view models are assigned. The observers are dropped when the
        // view is destroyed.
        usbModuleViewModel.getStatusTextLive().observe(viewLifecycleOwner) { status ->
            if (TextUtils.isEmpty(status)) {
                relayoutViewer()
            } else {
                setStatusFor(status)
            }
        }
        usbModuleViewModel.getThermometryInfoLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val data = result.data
                    // Splits the data into mode and a second value through its
                    // component1/component2 functions.
                    val (mode, s) = data


                    // Callbacks are rebuilt only when the mode differs from channelState.mode.
                    // setCurrentOffset below still runs on every success, even if the mode is
                    // unchanged.
                    if (mode != channelState.mode) {
                        // Only mode 2 turns on frame rendering, relayouts and resets the preview,
                        // and this happens before the callbacks are set.
                        if (mode == 2) {
                            previewManager.setFrameRendering(true)
                            relayoutSecondary()
                            resetPreview()
                        }
                        setCallbacks(data)

                    }
                    setCurrentOffset(mode)

                }

                is Result2.Error -> showToast(result.message)

            }
        }
        usbModuleViewModel.getContrastDataLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val _data = result.data
                }

                is Result2.Error -> {
                    relayoutSecondary()
                    val _msg = "initObserve: ${result.message}"
                }
            }
        }
        usbModuleViewModel.getBrightnessSettingsLive().observe(viewLifecycleOwner, StatusObserver())
        usbModuleViewModel.getIpAddressLive().observe(viewLifecycleOwner) { address ->
            when (address) {
                is Result2.Success -> {
                    val _data = address.data
                    refreshStatus()
                    binding.let {
                        it.closeImage.isSelected = false
                        it.menuView.setMenuSelectedAdjust(false)
                    }
                }

                is Result2.Error -> {
                    refreshStatus()
                    showToast(address.message)

                }

            }
        }
        usbModuleViewModel.getLoadProgressLive().observe(viewLifecycleOwner) { progress ->
            when (progress) {
                is Result2.Success -> {
                    val value = progress.data.toInt()
                    binding.secondMenu.setLoadProgress(value)
                }

                is Result2.Error -> {
                    showToast(progress.message)
                }
            }
        }
        usbModuleViewModel.getExposureValueLive().observe(viewLifecycleOwner) { value ->
            when (value) {
                is Result2.Success -> {
                    val intValue = value.data.toInt()
                    binding.secondMenu.setExposureValue(intValue)
                }

                is Result2.Error -> {
                    showToast(value.message)
                }
            }
        }
        usbModuleViewModel.getPreviewStatusLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val _data = result.data
                }

                is Result2.Error -> {
                    showToast(result.message)

                }
            }
        }
        usbModuleViewModel.getImageEnhancementLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val info = result.data
                    usbModuleViewModel.setImageEnhancement(info)
                    binding.secondMenu.setEnhanceLevel(info.level)
                }

                is Result2.Error -> {
                    showToast(result.message)
                }
            }
        }
        usbModuleViewModel.getManualAdjustResultLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val _data = result.data
                }

                is Result2.Error -> {
                    showToast(result.message)
                }
            }
        }
        usbModuleViewModel.getThermometryBasicDataLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val data = result.data
                    // The data is stored first, so the timeout, shown and selectedIndex values
                    // read back below come from this same result.
                    usbModuleViewModel.setThermometryBasic(data)
                    val _msg = "\u70ed\u70b9\u8ffd\u8e2a: " + data.isHotspotTracking
                    ThermalInfoBuilder.setDisplayConfig(data)
                    binding.recordImage.isSelected = data.isHotspotTracking
                    val b = usbModuleViewModel.getThermometryBasic().timeout
                    val b1 = usbModuleViewModel.getThermometryBasic().shown
                    ViewerSettings.setShown(b1)
                    ViewerSettings.setTimeout(b)
                    ViewerSettings.setSelectedIndex(usbModuleViewModel.getThermometryBasic().selectedIndex)
                    // The measure menu shows as selected when any one of point measure, hotspot
                    // tracking or coldspot tracking is on.
                    val shoWPos= (data.isPointMeasure || data.isHotspotTracking || data.isColdspotTracking)
                    binding.menuView.setMenuSelectedMeasure(shoWPos)

                }

                is Result2.Error -> {
                    showToast(result.message)
                }
            }
        }
        usbModuleViewModel.getStatusCodeLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val _data = result.data
                }

                is Result2.Error -> {
                    showToast(result.message)
                }
            }
        }
        usbModuleViewModel.getImageVideoAdjustLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val state = result.data
                    // The state is stored before it is read back, so flipMode and differentiation
                    // reflect this result.
                    usbModuleViewModel.setImageVideoAdjust(state)
                    val flipMode = usbModuleViewModel.getImageVideoAdjust().flipMode
                    // Only flipMode 1 counts as flipped. Any other value shows both the mirror
                    // menu and muteImage as unselected.
                    val isFlipped = flipMode == 1

                    binding.menuView.setMenuSelectedMirror(isFlipped)
                    binding.muteImage.isSelected = isFlipped

                    val isDifferentiationEnabled =
                        usbModuleViewModel.getImageVideoAdjust().differentiation.mode == 0x01
                    binding.menuView.setMenuSelectedDifferentiation(isDifferentiationEnabled)
                    applyStateFlag(isDifferentiationEnabled)
                    previewManager.setZoomConfig(state)
                    applyRotation(state.rotation)

                }

                is Result2.Error -> {
                    showToast(result.message)
                }
            }
        }
        viewerViewModel.getThumbnails().observe(viewLifecycleOwner) {
            when (it) {
                is Result2.Success -> {
                    val data1 = it.data
                    Glide.with(this).load(data1)
                        .into(binding.avatarImage)
                }

                is Result2.Error -> {
                    // On error the placeholder replaces any previously loaded thumbnail.
                    Glide.with(this).load(AppResources.placeholderImage)
                        .into(binding.avatarImage)
                }
            }
        }
        previewViewModel.isCaptureMode.observe(viewLifecycleOwner) { captureMode ->
            val _msg = "initObserve: isCaptureMode: $captureMode"
            // Each flag observer reads the other flag's current value, with false if it is unset,
            // so the status is always recomputed from both flags.
            applyPreviewStatus(captureMode, previewViewModel.isRecording.value ?: false)
        }

        previewViewModel.isRecording.observe(viewLifecycleOwner) { recording ->
            val _msg = "initObserve: recording: $recording"
            applyPreviewStatus(previewViewModel.isCaptureMode.value ?: false, recording)
        }
        previewViewModel.recordTime.observe(viewLifecycleOwner) { recordTime ->
            val _msg = "initObserve: viewModel.recordTime $recordTime"

            val time = recordTime.first
            val formatted = recordTime.second
            val context = requireContext()
            // The free space is compared against 512 * 1024 * 1024 = 536,870,912 bytes. The L
            // suffix makes the comparison use Long.
            val availableSpace = StorageUtils.getAvailableSpace(context)

            // Less than 512 MB of free storage left.
            if (availableSpace < 512 * 1024 * 1024L) {
                // The storage check comes first, so low space locks the UI whatever the elapsed
                // time is.
                applyLockState(true)
                refreshState()
            } else {
                // This is reached only with at least 512 MB free. A recording longer than the
                // configured timeout locks the UI instead of updating the time display.
                if (time > ViewerConfig.getTimeoutMillis()) {
                    applyLockState(true)
                    onFragmentReady()
                } else {
                    showMessage(time, formatted)
                }
            }
        }
    }

    companion object {
        /**
         * This is kept in the companion object, so one permission descriptor is shared by every
         * instance of the fragment.
         */
        private val cameraPermission: ScenePermission =
            ScenePermission(3, "android.permission.CAMERA", true)

    }

}
