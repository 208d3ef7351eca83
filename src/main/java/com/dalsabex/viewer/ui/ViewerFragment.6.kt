package com.dalsabex.viewer.ui

import android.media.MediaPlayer
import android.view.View
import androidx.fragment.app.Fragment
import applog.base.util.common.log.Logger
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewercommon.UsbModuleViewModel
import hik.common.sight.businesscommon.permission.PermissionTool

class ViewerFragment : Fragment() {
    private lateinit var binding: MainPreviewBinding

    private lateinit var viewerViewModel: AlbumThumbnailViewModel
    private lateinit var usbModuleViewModel: UsbModuleViewModel

    /**
     * 手动调整瞄准线步长
     */
    private var minCursorMovePixel = 0

    private var adjustLoadingPending = false

    private var permissionTool: PermissionTool? = null
    private val requestCode = 0

    private var lastAlarmCheckTime = 0L
    private var mediaPlayer: MediaPlayer? = null

    companion object {
        // Moves the reticle horizontally; the direction flips when the reticle view is rotated by 90 degrees.
        private fun nudgeBottomReticle(fragment: ViewerFragment, view: View) {
            Logger.log("apple", "ivReticleBottomFull: " + fragment.binding.toolbarBinding.reticleBottomFull.rotation)
            // Only the selected control moves the reticle. Because equals is called on the
            // nullable tag, a null tag counts as unselected instead of throwing.
            if (fragment.binding.toolbarBinding.bottomBar.tag.equals("selectedBo")) {
                // The throttle is checked after the selection test, so presses on an unselected
                // control never reach it. A press the throttle rejects is dropped.
                if (!fragment.isThrottleElapsed()) return
                // This is an exact float match, so only a rotation of exactly 90 reverses the
                // step. Any other rotation, such as 0, 180 or 270, keeps the default direction.
                if (fragment.binding.toolbarBinding.reticleBottomFull.rotation == 90f) {
                    fragment.binding.fhImageView.moveBy(-(fragment.minCursorMovePixel), 0)
                } else {
                    fragment.binding.fhImageView.moveBy(fragment.minCursorMovePixel, 0)
                }
            }
        }

        // Moves the reticle vertically; the direction flips when the reticle view is rotated by 90 degrees.
        private fun nudgeLeftReticle(fragment: ViewerFragment, view: View) {
            if (fragment.binding.toolbarBinding.leftReticle.tag.equals("selectedLe")) {
                if (!fragment.isThrottleElapsed()) return
                // The direction follows the rotation of reticleBottomFull, not of leftReticle.
                if (fragment.binding.toolbarBinding.reticleBottomFull.rotation == 90f) {
                    fragment.binding.fhImageView.moveBy(0, -(fragment.minCursorMovePixel))
                } else {
                    fragment.binding.fhImageView.moveBy(0, fragment.minCursorMovePixel)
                }
            }
        }

        // Moves the reticle vertically, opposite to the left control.
        private fun nudgeRightReticle(fragment: ViewerFragment, view: View) {
            if (fragment.binding.toolbarBinding.rightReticle.tag.equals("selectedRi")) {
                if (!fragment.isThrottleElapsed()) return
                // The direction follows the rotation of reticleBottomFull, not of rightReticle.
                if (fragment.binding.toolbarBinding.reticleBottomFull.rotation == 90f) {
                    fragment.binding.fhImageView.moveBy(0, fragment.minCursorMovePixel)
                } else {
                    fragment.binding.fhImageView.moveBy(0, -(fragment.minCursorMovePixel))
                }
            }
        }
    }
}
