package com.dalsabex.viewer.ui

import android.animation.AnimatorSet
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.util.SizeF
import android.view.View
import androidx.fragment.app.Fragment
import com.dalsabex.library.ext.setViewTag
import com.dalsabex.modulelib.viewmodel.ModuleViewModel
import com.dalsabex.viewer.AppResources
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.manager.DirectionDetector
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewer.widget.MultipleZoomView
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.permission.PermissionTool
import net.app.android.common.log.Logger

class ViewerFragment : Fragment() {

    companion object

    private var callbacks: ModuleViewModel? = null
    private lateinit var previewViewModel: PreviewViewModel
    private lateinit var viewerViewModel: AlbumThumbnailViewModel
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    private lateinit var binding: MainPreviewBinding
    private lateinit var previewManager: PreviewManager

    private var businessHelper: PermissionRecord? = null
    private var permissionTool: PermissionTool? = null
    private var lastAlarmCheckTime = 0L

    private var recordTime = 0L
    private var minCursorMovePixel = 0
    private var deviceRotation = 0
    private var lastTapTime: Long = 0L
    private var isFullScreen = false
    private var animatorSet: AnimatorSet? = null

    private lateinit var directionDetector: DirectionDetector

    private fun toggleFullScreen() {
        isFullScreen = !isFullScreen
        // Entering full screen passes false to startFadeAnimation and leaving it passes true.
        if (isFullScreen) {
            startFadeAnimation(false)
        } else {
            startFadeAnimation(true)
        }
    }

    private fun initCompass() {
        if (DirectionDetector.hasOrientationSensor(requireContext())) {
            binding.compassSwitch.visibility = View.VISIBLE
            val directionDetector = DirectionDetector(requireContext(), this@ViewerFragment, true)
            // directionDetector is only assigned when an orientation sensor exists. Without one,
            // reading it throws UninitializedPropertyAccessException.
            this.directionDetector = directionDetector
            // Pitch and roll are ignored. The compass angle is recomputed from the current
            // deviceRotation on every update.
            directionDetector.setOnOrientationListener { azimuth, pitch, roll ->
                binding.compass.setOrientation(azimuth)
                val angle = this@ViewerFragment.directionDetector.calculateAngle(deviceRotation)
                binding.compass.setAngle(angle)
            }
            binding.compassSwitch.isSelected = ViewerSettings.isCompassEnabled()
            binding.compass.visibility =
                if (ViewerSettings.isCompassEnabled()) View.VISIBLE else View.GONE
        } else {
            binding.compassSwitch.visibility = View.GONE
        }
    }

    private var assetFileDescriptor: AssetFileDescriptor? = null

    private var mediaPlayer: MediaPlayer? = null

    private fun playSoundEffect() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }

            if (assetFileDescriptor == null) {
                val mySoundResId = com.dalsabex.viewer.StyleResIds.styleResId
                assetFileDescriptor = requireContext().resources.openRawResourceFd(mySoundResId)
            }
            // The player is reused across calls, so it is reset to the idle state before a new
            // data source is set. The descriptor is opened once and kept for later calls.
            mediaPlayer?.reset()

            assetFileDescriptor?.let {
                mediaPlayer?.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }

            // prepare() is synchronous and blocks the calling thread until the player is ready.
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: Exception) {

        }
    }

    private fun refreshUsbState() {
        usbModuleViewModel.fetchImageBrightness()
        usbModuleViewModel.fetchImageContrast()
        usbModuleViewModel.fetchImageEnhancement()
        usbModuleViewModel.fetchImageVideoAdjust()
        usbModuleViewModel.fetchThermometryBasic()

        val isVisView = ViewerSettings.isVisView()
        // The zoom menu and the fullscreen button's selected state both follow the current
        // isVisView setting.
        binding.electronZoomView.setMenuSelectedVisible(isVisView)
        binding.fullscreenImage.isSelected = isVisView
    }

    private fun setScrollCursorVisible(z: Boolean) {
        binding.scrollImageViewCursor.visibility = if (z) View.VISIBLE else View.GONE
        // Deferred with post so centerImage runs after the visibility change has been laid out. A
        // view that has not been laid out yet can report a width and height of 0, which would put
        // the offset at the origin.
        binding.scrollImageViewCursor.post { centerImage() }
    }

    private fun setZoomMultiple(zoomMultiple: Int) {
        // The index maps 0, 1 and 2 to 1x, 2x and 4x zoom. Any other value leaves the menu, the
        // zoom rect and the icon unchanged.
        when (zoomMultiple) {
            0 -> {
                binding.secondMenu.selectedMultiple = MultipleZoomView.ZoomMultiple.ONE
                previewManager.applyZoomRect(1)
                binding.electronZoomView.setElectronZoomIcon(1)
            }
            1 -> {
                binding.secondMenu.selectedMultiple = MultipleZoomView.ZoomMultiple.TWO
                previewManager.applyZoomRect(2)
                binding.electronZoomView.setElectronZoomIcon(2)
            }
            2 -> {
                binding.secondMenu.selectedMultiple = MultipleZoomView.ZoomMultiple.FOUR
                previewManager.applyZoomRect(4)
                binding.electronZoomView.setElectronZoomIcon(4)
            }
        }
    }


    private fun centerImage() {
        // The stored cursor point is given in thousandths of the view's width and height
        val imageVideoAdjust = usbModuleViewModel.getImageVideoAdjust().value
        val point = imageVideoAdjust.getPoint()
        val x = point.x.toFloat()
        val y = point.y.toFloat()
        val left =
            (x / 1000f) * binding.scrollImageViewCursor.getWidth()
        // The image's top-left corner is offset by half its size, so the image's centre lands on
        // the stored point. For example, with x = 500, a cursor view 1080 wide and an image 200
        // wide, left = 540 and dx = 440.
        val top =
            (y / 1000f) * binding.scrollImageViewCursor.getHeight()
        val imageSize: SizeF = binding.scrollImageViewCursor.getImageSize()
        val imageWidth: Float = imageSize.getWidth()
        val imageHeight: Float = imageSize.getHeight()
        val dx: Float = left - imageWidth / 2.0f
        val dy: Float = top - imageHeight / 2.0f
        binding.scrollImageViewCursor.setImageOffset(dx, dy)
    }

    private fun initReticleListeners() {
        binding.layoutTestReticle.layoutFullReticle.visibility = View.GONE
        binding.layoutTestReticle.layoutFullReticle.setOnClickListener { view: View ->
            emptyViewHandler(
                view
            )
        }
        // Toggles on every click, starting with the locked state
        var isFullLock = true
        binding.layoutTestReticle.fullLockIcon.setOnClickListener {
            binding.scrollImageViewCursor.isLock = isFullLock

            if (isFullLock) {
                binding.layoutTestReticle.fullLockIcon.setImageResource(AppResources.lockOnIcon)
                binding.controlBarBinding.lockIcon.setImageResource(AppResources.lockOnIcon)
                resetDirectionIcons()

                ViewerSettings.setCursorLock(true)
                // Locking marks playback as playing and unlocking marks it as not playing.
                // postValue delivers the change asynchronously.
                previewViewModel.playing.postValue(true)
                isFullLock = false
            } else {
                binding.layoutTestReticle.fullLockIcon.setImageResource(AppResources.lockOffIcon)
                binding.controlBarBinding.lockIcon.setImageResource(AppResources.lockOffIcon)
                selectDirectionIcons()
                ViewerSettings.setCursorLock(false)
                previewViewModel.playing.postValue(false)
                isFullLock = true
            }
        }
        binding.layoutTestReticle.rotateReticle.setOnClickListener { view: View ->
            onReticleRotateClick(
                view
            )
        }
        binding.layoutTestReticle.nudgeLeft.setOnClickListener { view: View ->
            nudgeLeftReticle(
                view
            )
        }
        binding.layoutTestReticle.nudgeRight.setOnClickListener { view: View ->
            nudgeRightReticle(
                view
            )
        }
        binding.layoutTestReticle.nudgeBottom.setOnClickListener { view: View ->
            nudgeBottomReticle(
                view
            )
        }
    }

    private fun showRecordTime(time: Long, content: String) {
        // The raw time is stored as the view's tag alongside the formatted text.
        setViewTag(binding.tvRecordTime, time)
        binding.tvRecordTime.setText(content)
    }

    private fun onReticleRotateClick(view: View?) {
        // Clicks do nothing unless the button's tag equals "selectedTo".
        if (binding.layoutTestReticle.rotateReticle.getTag().equals("selectedTo")) {
            Logger.log("apple", "reticle: " + binding.layoutTestReticle.layoutFullReticle.getRotation())
            // Only an exact rotation of 90 moves the cursor right by minCursorMovePixel. Any other
            // rotation moves it left by the same amount. Both paths are rate-limited by
            // isThrottleElapsed.
            if (binding.layoutTestReticle.layoutFullReticle.getRotation() == 90.0f) {
                if (isThrottleElapsed()) {
                    binding.scrollImageViewCursor.moveCursor(
                        minCursorMovePixel, 0
                    )
                }
                return
            } else {
                if (isThrottleElapsed()) {
                    binding.scrollImageViewCursor.moveCursor(
                        -minCursorMovePixel, 0
                    )
                }
                return
            }
        }
    }

}
