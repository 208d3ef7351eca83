package com.dalsabex.viewer.ui

import android.animation.AnimatorSet
import android.content.res.AssetFileDescriptor
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalsabex.library.util.StorageUtil
import com.dalsabex.modulelib.manager.UsbActionManager
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewercommon.DeviceStatus
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.navigation.navigate
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.uicommon.dialog.LoadingDialog
import kotlin.math.ceil

class ViewerFragment : Fragment() {
    private lateinit var binding: MainPreviewBinding

    private lateinit var previewManager: PreviewManager

    private lateinit var usbActionManager: UsbActionManager

    private lateinit var previewViewModel: PreviewViewModel

    private lateinit var usbModuleViewModel: UsbModuleViewModel

    private var animatorSet: AnimatorSet? = null

    /**
     * 全屏UI显示状态，默认全屏
     */
    private var isFullscreen: Boolean = true

    private var lastClickTime: Long = 0
    private var clickCount: Int = 0
    private var orientation: Int = 0

    /**
     * 最小可覆盖光标像素
     */
    private var minCursorMovePixel: Int = 0

    private var lastAlarmCheckTime: Long = -10000

    private var mediaPlayer: MediaPlayer? = null
    private val reticleRotation: Int = 0

    private var assetFileDescriptor: AssetFileDescriptor? = null

    private var isActionPressed: Boolean = false
    private var businessHelper: PermissionRecord? = null
    private var permissionTool: PermissionTool? = null

    private var loadingDialog: LoadingDialog? = null
    private var progressDialog: LoadingDialog? = null
    private var waitingDialog: LoadingDialog? = null

    private var currentFileName: String? = null

    /**
     * Hides the test reticles if one is shown; otherwise a double tap toggles full screen.
     */
    private fun onPreviewClick(view: View) {
        if (!binding.layoutTestReticle.layoutFullReticle.isVisible &&
            !binding.layoutReticleVertical.layoutVerticalReticle.isVisible
        ) {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap counts toward a double tap only if it comes within 300 ms of the previous tap;
            // a slower tap restarts the count at 1.
            if (currentTimeMillis - lastClickTime < 300L) {
                if (++clickCount == 2) {
                    toggleFullScreen()
                    // Resets the count so that a third quick tap starts a new pair instead of
                    // toggling again.
                    clickCount = 0
                }
            } else {
                clickCount = 1
            }
            // Updated on every tap, so the window is measured from the last tap, not from the
            // first.
            lastClickTime = currentTimeMillis
            return
        }
        // A tap while a test reticle is visible only closes the reticle and shows the menus again,
        // and never counts toward a double tap.
        binding.layoutTestReticle.layoutFullReticle.isVisible = false
        binding.layoutReticleVertical.layoutVerticalReticle.isVisible = false
        previewViewModel.testReticleState.set(false)
        binding.firstMenuView.isVisible = true
        binding.ivAlbum.isVisible = true
        binding.ivRight.isVisible = true
        binding.ivCenter.isVisible = true
        binding.secondMenuView.isVisible = true
        // The shadow follows the second menu's expanded state and is not always shown.
        binding.shadow.isVisible = binding.secondMenuView.isExpanded()
    }

    private fun initClickListeners() {
        binding.apply {
            ivLeft.setOnClickListener { onLeftClick(it) }
            ivAlbum.setOnClickListener { onAlbumClick(it) }
            ivCenter.setOnClickListener { onCaptureClick(it) }
            ivRight.setOnClickListener { onSwitchModeClick(it) }
        }
        binding.tvRefresh.setOnClickListener { navigateToViewerScreen(it) }
        binding.btnAction.setOnClickListener { adjustLoading() }
        binding.menuRight.setOnClickListener { onMenuRightClick(it) }
        binding.menuLeft.setOnClickListener { onMenuLeftClick(it) }
        binding.viewSetting.setOnClickListener { onSettingClick(it) }
        binding.btnMore.setOnClickListener { onMoreClick(it) }
        binding.secondMenuView.setOnMultipleClickListener { zoom ->
            val message = "\u7535\u5b50\u653e\u5927: $zoom"
            // Reset the position before switching the zoom, restore it afterwards
            val hikIndex = usbModuleViewModel.imageVideoAdjust.zoomPosition.value
            // The saved value is read before this reset, so the delayed call can restore it.
            usbModuleViewModel.imageVideoAdjust.zoomPosition.value = 0
            usbModuleViewModel.updateImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
            binding.root.postDelayed({ changeElectronicZoom(zoom, hikIndex) }, 150L)
        }
    }

    /**
     * Flags are single-bit values 1, 2, 4 and 8 that map to zoom indexes 0 to 3; any other value
     * leaves the index at 0.
     */
    private fun changeElectronicZoom(flags: Int, hikIndex: Int) {
        previewManager.setZoomRect(flags)
        var hikZoomIndex = 0
        when (flags) {
            1 -> hikZoomIndex = 0
            2 -> hikZoomIndex = 1
            4 -> hikZoomIndex = 2
            8 -> hikZoomIndex = 3
        }
        usbModuleViewModel.imageVideoAdjust.zoomIndex = hikZoomIndex
        // Restores the position that was saved before the reset, now under the new zoom index.
        usbModuleViewModel.imageVideoAdjust.zoomPosition.value = hikIndex
        usbModuleViewModel.updateImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
        binding.firstMenuView.setElectronZoomIcon(flags)
        handleTrackingInfoOnZoomChange()
    }

    private fun startOrStopRecording() {
        val context = requireContext()
        // Less than 512 MB of free storage left
        if (StorageUtil.getAvailableSize(context) < 536870912L) {
            showAlertDialog()
            return
        }
        // A null value goes to the stop branch.
        if (previewViewModel.isRecording.value == false) {
            startRecording()
        } else {
            stopRecording(true)
        }
    }

    private fun onCaptureClick(view: View) {
        if (DeviceStatus.isAvailable()) {
            if (previewViewModel.isPhotoMode.value == true) {
                capturePicture()
            } else {
                startOrStopRecording()
            }
        }
    }

    private fun updateAlbumThumbnail(isPhoto: Boolean, animate: Boolean = true) {
        val path: String
        if (isPhoto) {
            // The tag must already hold a String path, or the cast fails.
            path = binding.ivAlbum.getTag(com.dalsabex.viewer.R.id.tag_photo_path) as String
            // The sound plays for every photo, even when the animation is skipped.
            playSoundEffect()
        } else {
            path = binding.ivAlbum.getTag(com.dalsabex.viewer.R.id.tag_video_path) as String
        }
        if (!animate) {
            Glide.with(requireContext()).load(path).e().into(binding.ivAlbum)
            return
        }
        Glide.with(requireContext()).load(path).e()
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.ivCenter.isEnabled = false
                    if (isPhoto) {
                        val splashView = binding.ivPhotoSplash
                        PhotoSplashAnimation(splashView).start { updateAlbumImage(resource) }
                    } else {
                        updateAlbumImage(resource)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun onSwitchModeClick(view: View) {
        if (DeviceStatus.isAvailable()) {
            // While recording, this button takes a snapshot instead of switching modes.
            if (previewViewModel.isRecording.value == true) {
                capturePicture()
                return
            }
            if (previewViewModel.isPhotoMode.value == true) {
                // postValue applies later on the main thread, so isPhotoMode still holds the old
                // value right after this call.
                previewViewModel.isPhotoMode.postValue(false)
            } else {
                previewViewModel.isPhotoMode.postValue(true)
            }
        }
    }

    private fun navigateToViewerScreen(view: View) {
        val optionsBuilder = NavOptions.Builder()
        // With single top, repeated refresh taps reuse the top destination instead of stacking
        // copies of it.
        optionsBuilder.setLaunchSingleTop(true)
        val navOptions: NavOptions = optionsBuilder.build()
        navigate("navGraphViewer://viewerFragment", true, navOptions)
    }

    /**
     * Example: a 1920-pixel view over a 640-pixel preview at zoom index 1 (factor 2) gives
     * ceil(1920 / 640 * 2) = 6.
     */
    private fun calculateMinCursorMovePixel() {
        val viewWidth = binding.viewPreview.width * 1.0
        val previewWidth = previewManager.previewSize.width * 1.0
        // Unknown indexes fall back to factor 1.
        val zoom = when (usbModuleViewModel.imageVideoAdjust.zoomIndex) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 8
            else -> 1
        }
        minCursorMovePixel = ceil(viewWidth / previewWidth * zoom).toInt()
        val message = "minCursorMovePixel: $minCursorMovePixel"
    }

    private fun adjustLoading() {
        // Taps closer than 500 ms apart are ignored.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            isActionPressed = true
            usbModuleViewModel.triggerAction()
            binding.btnAction.isSelected = true
            lastClickTime = System.currentTimeMillis()
        }
    }

    companion object
}
