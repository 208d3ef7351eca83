package com.dalsabex.viewer.ui

import android.animation.ValueAnimator
import android.provider.Settings
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import base.lib.common.util.log.Logger
import com.dalsabex.library.AppContextHolder
import com.dalsabex.viewer.StringIds
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewer.util.ToastUtils
import com.dalsabex.viewercommon.UsbModuleViewModel
import hik.common.sight.businesscommon.StringResources
import hik.common.sight.uicommon.dialog.LoadingDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.sightRotate

class ViewerFragment : Fragment() {
    // view binding
    private lateinit var binding: MainPreviewBinding

    // preview view model
    private lateinit var previewViewModel: PreviewViewModel

    private lateinit var usbModuleViewModel: UsbModuleViewModel

    // screen orientation
    private var orientation = 0

    // loading dialogs that follow the screen rotation
    private var previewLoadingDialog: LoadingDialog? = null
    private var adjustLoadingDialog: LoadingDialog? = null
    private var extraLoadingDialog: LoadingDialog? = null

    private var startTime = 0L

    /**
     * Rotates icons, menus and open dialogs in place, so rotation does not rely on recreating the
     * view.
     */
    private fun applyRotation(degree: Int) {
        orientation = degree
        listOf(
            binding.ivAlbum,
            binding.ivCenter,
            binding.ivRight,
            binding.playImage,
            binding.closeImage,
            binding.muteImage,
            binding.recordImage,
            binding.fullscreenImage,
            binding.ptzImage
        ).forEach {
            it.sightRotate(degree)
        }
        binding.rotateTimer.setDegree(degree)
        binding.firstMenuView.setOrientation(degree)
        binding.secondMenu.applyTextSize(degree)
        binding.scrollImageViewCursor.setDegree(degree)
        previewLoadingDialog?.setRotation(degree)
        adjustLoadingDialog?.setRotation(degree)
        // Reticle switching runs only while the cursor is visible and a sequence is active. 90 and
        // 270 show the full reticle and hide the vertical one; 0 and 180 do the reverse. Any other
        // degree changes neither reticle.
        if (binding.scrollImageViewCursor.isVisible && previewViewModel.sequenceActive.isActive()) {
            if (degree == 90 || degree == 270) {
                previewViewModel.visible.value = true
                previewViewModel.loading.value = false
                binding.layoutTestReticle.layoutFullReticle.isVisible = true
                binding.layoutTestReticle.layoutFullReticle.sightRotate(degree)
                binding.layoutReticleVertical.layoutVerticalReticle.isVisible = false
                Logger.log("apple", "doRotation---444$degree")
            } else if (degree == 0 || degree == 180) {
                Logger.log("apple", "doRotation---333$degree")
                binding.layoutReticleVertical.layoutVerticalReticle.isVisible = true
                binding.layoutReticleVertical.layoutVerticalReticle.sightRotate(degree)
                previewViewModel.visible.value = false
                previewViewModel.loading.value = true
                binding.layoutTestReticle.layoutFullReticle.isVisible = false
            }
            // Menu, album and side icons are hidden in both branches and for any other degree, not
            // just for portrait.
            binding.firstMenuView.isVisible = false
            binding.ivAlbum.isVisible = false
            binding.ivRight.isVisible = false
            binding.ivCenter.isVisible = false
        }
        extraLoadingDialog?.setRotation(degree)
    }

    /**
     * onConfirm runs only from the right button; the left button just closes.
     */
    private fun showTitleConfirmDialog(onConfirm: () -> Unit) {
        CommonAlertDialog()
            .setTitle(resources.getString(StringIds.ConfirmTitle))
            .setContent(resources.getString(StringIds.ConfirmContent))
            .setSecondaryText(resources.getString(StringIds.IKnow))
            .setLeftClickListener { }
            .setRightClickListener { onConfirm() }
            .show(childFragmentManager, tag)
    }

    private fun showLayoutTextRes(textResId: Int) {
        // Half the height difference, used to centre the toast. With side panel 200 and bottom bar
        // 120, the offset is 40.
        val offset = (binding.sidePanel.height - binding.bottomBar.height) shr 1
        ToastUtils.instance.showToastResource(binding.menuLayout, orientation, textResId, offset)
    }

    private fun showRecordingEndDialog() {
        CommonAlertDialog()
            .setTitle(AppContextHolder.getAppContext().getString(StringIds.EndOfTheRecording))
            .setContent(String.format(AppContextHolder.getAppContext().getString(StringIds.PreviewRecodeTimeReach)))
            .setSecondaryText(AppContextHolder.getAppContext().getString(StringIds.IKnow))
            .setPrimaryButtonGone()
            .setRightClickListener {}
            .show(childFragmentManager, tag)
    }

    private fun showLayoutText(text: String) {
        val offset = (binding.sidePanel.height - binding.bottomBar.height) shr 1
        ToastUtils.instance.showToast(binding.menuLayout, orientation, text, offset)
    }

    private fun showRecordingLimitDialog() {
        CommonAlertDialog()
            .setTitle(resources.getString(StringIds.LimitTitle))
            .setContent(resources.getString(StringIds.LimitContent))
            .setSecondaryText(resources.getString(StringResources.buttonText))
            .setPrimaryButtonGone()
            .setRightClickListener {
            }
            .show(childFragmentManager, tag)
    }

    /**
     * isFadingIn true runs the value from 1 to 0, so the panels slide back into place and the menu
     * and capture button go from transparent to opaque. False reverses this. Either way it takes
     * 300 ms.
     */
    private fun startFadeAnimation(isFadingIn: Boolean) {
        val animator = if (isFadingIn) {
            ValueAnimator.ofFloat(1f, 0f)
        } else {
            ValueAnimator.ofFloat(0f, 1f)
        }
        animator.interpolator = LinearInterpolator()
        animator.duration= 300
        animator.addUpdateListener {
            val alpha = it.animatedValue as Float
            // Heights are read on every frame, so a layout change during the animation is
            // followed.
            val insetTop = binding.sidePanel.height
            binding.sidePanel.translationY = -insetTop * alpha
            val insetBottom = binding.bottomBar.height
            binding.bottomBar.translationY = insetBottom * alpha
            binding.secondMenu.setMenuAlpha(1 - alpha)
            binding.captureImage.alpha = 1 - alpha
            // Integer division before scaling: with top 200 and bottom 120, offsetY is -40 and the
            // menu ends 40 px higher when alpha is 1.
            val offsetY = (insetBottom - insetTop) / 2
            val paddingTop = offsetY * alpha
            val offsetMessage = "offsetY: $offsetY   paddingTop: $paddingTop"
            val heightMessage = "fadeAnimation: ${binding.primarySurface.height}"
            binding.menuLayout.translationY = paddingTop
        }
        animator.start()
    }

    private fun showReticle(orientation: Int) {
        binding.layoutReticleVertical.layoutVerticalReticle.isVisible = true
        binding.layoutReticleVertical.layoutVerticalReticle.rotation = orientation.toFloat()
        previewViewModel.loading.value = false
        binding.firstMenuView.setMenuSelectedDifferentiation(true)
        // throws if the auto-rotate setting is missing
        val autoRotateOn = Settings.System.getInt(requireContext().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION) == 1
        if (orientation == 0) {
            Logger.log("apple", "show reticle----0")
            binding.layoutReticleVertical.layoutVerticalReticle.rotation = 0f
        } else {
            Logger.log("apple", "show reticle----180")
            // Any non-zero orientation lands here. The reticle stays upright when auto-rotate is
            // on, and is flipped 180 degrees otherwise.
            if (autoRotateOn) {
                binding.layoutReticleVertical.layoutVerticalReticle.rotation = 0f
            } else {
                binding.layoutReticleVertical.layoutVerticalReticle.rotation = 180f
            }
        }
    }
}
