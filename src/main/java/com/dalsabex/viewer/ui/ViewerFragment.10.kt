package com.dalsabex.viewer.ui

import android.Manifest
import android.content.pm.ActivityInfo
import android.view.View
import androidx.fragment.app.Fragment
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.modulelib.manager.UsbActionManager
import com.dalsabex.viewer.DrawableIds
import com.dalsabex.viewer.StringIds
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.manager.DirectionDetector
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import common.android.base.util.log.Logger
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.uicommon.dialog.LoadingDialog

class ViewerFragment : Fragment() {

    private lateinit var binding: MainPreviewBinding
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    private lateinit var viewModel: PreviewViewModel
    private lateinit var previewManager: PreviewManager

    private lateinit var viewerViewModel: AlbumThumbnailViewModel
    private lateinit var callbacks: ChannelState
    var adjustLoadingDialog: LoadingDialog? = null

    private var usbActionManager: UsbActionManager? = null
    private var orientation: Int = -1

    private var isPhoto: Boolean = false

    private var CAN_CURSOR_MOVE_PIXEL: Int = 0

    private lateinit var directionDetector: DirectionDetector

    /**
     * Shared by the reticle, thermometry, preview and compass handlers, so a handled click on any
     * one of them blocks all four for the next 500 ms.
     */
    private var lastClickTime: Long = 0
    private var channelName: String? = null

    private var previewLoadingDialog: LoadingDialog? = null
    private var callBackFlag: Boolean = false
    private var callBackFlagH: Boolean = false

    private var startTime: Long = 0
    private var record: PermissionRecord? = null
    private lateinit var permissionTool: PermissionTool

    //权限框架实例, 管理类
    private val permissionManager: PermissionViewModel by lazy {
        PermissionViewModel()
    }

    private fun showReticleIconsDisabled() {
        Logger.debug("apple", "reticleIconsDis:" + binding.reticleLayout.reticleView.rotation)
        // The tag and image are set together, so each arrow's tag always matches the icon it
        // shows.
        binding.reticleLayout.arrowTop.tag = "unselected"
        binding.reticleLayout.arrowLeft.tag = "unselected"
        binding.reticleLayout.arrowRight.tag = "unselected"
        binding.reticleLayout.arrowBottom.tag = "unselected"
        binding.reticleLayout.arrowTop.setImageResource(DrawableIds.arrowTopUnselected)
        binding.reticleLayout.arrowLeft.setImageResource(DrawableIds.arrowLeftUnselected)
        binding.reticleLayout.arrowRight.setImageResource(DrawableIds.arrowRightUnselected)
        binding.reticleLayout.arrowBottom.setImageResource(DrawableIds.arrowBottomUnselected)
    }

    private fun showArrowIconsDisabled() {
        binding.reticleArrowLayout.arrowTop.tag = "unselected"
        binding.reticleArrowLayout.arrowLeft.tag = "unselected"
        binding.reticleArrowLayout.arrowRight.tag = "unselected"
        binding.reticleArrowLayout.arrowBottom.tag = "unselected"
        binding.reticleArrowLayout.arrowTop.setImageResource(DrawableIds.arrowTopUnselected)
        binding.reticleArrowLayout.arrowLeft.setImageResource(DrawableIds.arrowLeftUnselected)
        binding.reticleArrowLayout.arrowRight.setImageResource(DrawableIds.arrowRightUnselected)
        binding.reticleArrowLayout.arrowBottom.setImageResource(DrawableIds.arrowBottomUnselected)
    }

    private fun showArrowIconsNormal() {
        binding.reticleArrowLayout.arrowTop.tag = "selectedTo"
        binding.reticleArrowLayout.arrowLeft.tag = "selectedLe"
        binding.reticleArrowLayout.arrowRight.tag = "selectedRi"
        binding.reticleArrowLayout.arrowBottom.tag = "selectedBo"
        binding.reticleArrowLayout.arrowTop.setImageResource(DrawableIds.arrowTopSelected)
        binding.reticleArrowLayout.arrowLeft.setImageResource(DrawableIds.arrowLeftSelected)
        binding.reticleArrowLayout.arrowRight.setImageResource(DrawableIds.arrowRightSelected)
        binding.reticleArrowLayout.arrowBottom.setImageResource(DrawableIds.arrowBottomSelected)
    }

    private fun showReticleIconsNormal() {
        Logger.debug("apple", "reticleIconsNor:" + binding.reticleLayout.reticleView.rotation)
        // These tags differ from the ones set in showArrowIconsNormal, so the two layouts' arrows
        // never carry the same tag.
        binding.reticleLayout.arrowRight.tag = "selectedR"
        binding.reticleLayout.arrowBottom.tag = "selectedB"
        binding.reticleLayout.arrowTop.tag = "selectedT"
        binding.reticleLayout.arrowLeft.tag = "selectedL"
        binding.reticleLayout.arrowTop.setImageResource(DrawableIds.arrowTopSelected)
        binding.reticleLayout.arrowLeft.setImageResource(DrawableIds.arrowLeftSelected)
        binding.reticleLayout.arrowRight.setImageResource(DrawableIds.arrowRightSelected)
        binding.reticleLayout.arrowBottom.setImageResource(DrawableIds.arrowBottomSelected)
    }

    // Clicks within 500 ms of the previous one are ignored
    private fun onUsbToggleClick(fragment: ViewerFragment, view: View) {
        // Strict comparison: with a last click at 1000 ms, a click at 1500 ms is ignored and one
        // at 1501 ms is handled.
        if (System.currentTimeMillis() - fragment.lastClickTime > 500L) {
            fragment.binding.reticleImage.isSelected = !fragment.binding.reticleImage.isSelected
            if (fragment.binding.reticleImage.isSelected) {
                // The device flag is an int, 1 for on and 0 for off.
                fragment.usbModuleViewModel.imageVideoAdjust.setReticleEnable(1)
                fragment.rotateLayout(StringIds.reticleOn)
            } else {
                fragment.usbModuleViewModel.imageVideoAdjust.setReticleEnable(0)
                fragment.rotateLayout(StringIds.reticleOff)
            }
            // The whole shared adjust object is sent after the change, so other fields in it go
            // out with their current values.
            fragment.usbModuleViewModel.applyImageVideoAdjust(fragment.usbModuleViewModel.imageVideoAdjust)
            Logger.debug("apple","reticle:"+"===222==" + (fragment.usbModuleViewModel.imageVideoAdjust.reticleParam.enable == 1))
            // Stamped only after a handled click, so ignored clicks never push the window further
            // out.
            fragment.lastClickTime = System.currentTimeMillis()
        }
    }

    private fun onLockClick(fragment: ViewerFragment, view: View) {
        if (System.currentTimeMillis() - fragment.lastClickTime > 500L) {
            fragment.binding.recordImage.isSelected = !fragment.binding.recordImage.isSelected
            if (fragment.binding.recordImage.isSelected) {
                fragment.rotateLayout(StringIds.thermometryOn)
                // The change is only local until applyThermometryBasic sends the object below.
                fragment.usbModuleViewModel.thermometryBasic.setThermometryEnable(true)
            } else {
                fragment.rotateLayout(StringIds.thermometryOff)
                fragment.usbModuleViewModel.thermometryBasic.setThermometryEnable(false)
            }
            fragment.usbModuleViewModel.applyThermometryBasic(fragment.usbModuleViewModel.thermometryBasic)
            fragment.lastClickTime = System.currentTimeMillis()
        }
    }

    private fun onRecordClick(fragment: ViewerFragment, view: View) {
        if (System.currentTimeMillis() - fragment.lastClickTime > 500L) {
            val permission = ScenePermission(3, Manifest.permission.CAMERA, true)
            // The fullscreen image's selected state stands for "preview on", so this branch starts
            // the preview and the else branch stops it.
            if (!fragment.binding.fullscreenImage.isSelected) {
                fragment.permissionTool.requestPermissionForResult(permission) { allowed ->
                    val rec = PermissionRecord()
                    rec.setScenePermissionId(permission.getId())
                    rec.setSystemPermissionName(permission.getPermission())
                    rec.setStartTime(System.currentTimeMillis())
                    rec.setStatus(true)
                    fragment.permissionManager.insertRecord(rec)
                    fragment.record = rec
                    // The preview manager and ViewerSettings always get the same flag, keeping
                    // them in step.
                    fragment.previewManager.applyPreviewState(allowed)
                    ViewerSettings.setCurIfPreviewSucceed(allowed)
                    if (allowed) {
                        fragment.rotateLayout(StringIds.previewOn)
                    }
                    // Follows the result, so after a denial the preview stays off and the next
                    // click asks again.
                    fragment.binding.fullscreenImage.isSelected = allowed
                }
            } else {
                val businessHelper = fragment.record
                // Stopping with no record still turns the preview off; clearing the record keeps
                // it from being ended twice.
                if (businessHelper != null) {
                    businessHelper.setEndTime(System.currentTimeMillis())
                    fragment.permissionManager.updateRecord(businessHelper)
                    fragment.record = null
                }
                fragment.previewManager.applyPreviewState(false)
                ViewerSettings.setCurIfPreviewSucceed(false)
                fragment.rotateLayout(StringIds.previewOff)
                fragment.binding.fullscreenImage.isSelected = false
            }
            fragment.lastClickTime = System.currentTimeMillis()
        }
    }

    private fun onCompassClick(fragment: ViewerFragment, view: View) {
        if (System.currentTimeMillis() - fragment.lastClickTime > 500L) {
            fragment.binding.ptzImage.isSelected = !fragment.binding.ptzImage.isSelected
            if (fragment.binding.ptzImage.isSelected) {
                fragment.rotateLayout(StringIds.compassOn)
                // The ranging state and the compass visibility are set together, so each tracks
                // the selected state of the compass button.
                ViewerSettings.setRangingState(true)
                fragment.binding.compass.visibility = View.VISIBLE
                fragment.directionDetector.startListening()
            } else {
                fragment.rotateLayout(StringIds.compassOff)
                ViewerSettings.setRangingState(false)
                fragment.binding.compass.visibility = View.GONE
                fragment.directionDetector.startListening()
            }
            fragment.lastClickTime = System.currentTimeMillis()
        }
    }

    private fun onBackClick(fragment: ViewerFragment, view: View) {
        // Set before going back, so the screen that returns is in portrait.
        fragment.requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fragment.requireActivity().onBackPressed()
    }

    companion object {
        private val cameraPermission = ScenePermission(3, Manifest.permission.CAMERA, true)
    }
}
