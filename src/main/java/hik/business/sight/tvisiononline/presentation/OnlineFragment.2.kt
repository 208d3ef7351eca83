package hik.business.sight.tvisiononline.presentation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Environment
import android.os.Handler
import android.view.View
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.business.sight.tvisiononline.ui.getScreenWidth
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.uicommon.widget.util.RotateDirection
import lib.core.base.util.log.Logger
import lib.core.media.video.player.api.live.LivePlayController

class OnlineFragment : BaseFragment() {

    private var isPaused = false
    private var animatorPair: Pair<AnimatorSet, ObjectAnimator>? = null
    private var textShowView: TextShowView? = null
    private var imageShowView: ImageShowView? = null
    private lateinit var deviceSettingViewModel: DeviceSettingViewModel
    private var orientationListener: OrientationListener? = null
    private var overlayEnable = false
    private var layoutMode: RotateDirection? = null
    private var tvisionOnlineBinding: TvisionOnlineBinding? = null
    private var timestamp = 0L
    private lateinit var onlineBinding: VideoControlBaseBinding
    private lateinit var onlineViewModel: OnlineViewModel
    private var livePlayController: LivePlayController? = null

    @Volatile
    private var isPlaying = false
    private val handler: Handler
    private var previewWidth = 0
    private var previewHeight = 0
    private var deviceIndex = 0
    private var endWidth = 0

    // Interpolates the preview container and display window sizes for the current animation step.
    private fun applyAnimatedSize(fragment: OnlineFragment, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        // Width runs from currentIndex to previousIndex while height runs the other way, so the
        // container swaps its two sides across the animation. With currentIndex 1080,
        // previousIndex 1920 and value 0.5, width is 1080 + 420 = 1500 and height is 1920 - 420 =
        // 1500.
        fragment.onlineBinding.layoutRelative.layoutParams.width =
            fragment.onlineViewModel.currentIndex +
                    ((fragment.onlineViewModel.previousIndex - fragment.onlineViewModel.currentIndex) * value).toInt()

        fragment.onlineBinding.layoutRelative.layoutParams.height =
            fragment.onlineViewModel.previousIndex +
                    ((fragment.onlineViewModel.currentIndex - fragment.onlineViewModel.previousIndex) * value).toInt()

        fragment.onlineBinding.displayWindow.layoutParams.width =
            fragment.previewWidth + ((fragment.endWidth - fragment.previewWidth) * value).toInt()

        fragment.onlineBinding.displayWindow.layoutParams.height =
            fragment.previewHeight + ((fragment.deviceIndex - fragment.previewHeight) * value).toInt()

        // The image view tracks the display window so both keep the same size on every frame.
        fragment.onlineBinding.imageEighth.layoutParams.width =
            fragment.onlineBinding.displayWindow.layoutParams.width

        fragment.onlineBinding.imageEighth.layoutParams.height =
            fragment.onlineBinding.displayWindow.layoutParams.height

        // Only on the last frame of a shrink is the display window resized to the final endWidth
        // by deviceIndex size.
        if (fragment.endWidth < fragment.previewWidth && value == 1f) {
            fragment.onlineBinding.displayWindow.resize(fragment.endWidth, fragment.deviceIndex)
        }

        // The layout params were changed in place, so a relayout has to be requested for the new
        // sizes to show.
        fragment.onlineBinding.imageEighth.requestLayout()
        fragment.onlineBinding.layoutRelative.requestLayout()
    }

    // Returns true when the free external storage, in MB, is below the given limit.
    private fun hasEnoughStorage(int: Int): Boolean {
        val availableFreeSize = Environment.getExternalStorageDirectory().freeSpace.toFloat()
        val unitSize = 1024f
        // Bytes are divided twice by 1024 to get MB, e.g. 524288000 bytes gives 500.
        val availableSize = availableFreeSize / unitSize / unitSize
        Logger.d("OnlineFragment", "可用剩余空间: $availableSize")

        return availableSize < int
    }

    private fun stopPlayback() {
        cancelPendingAnimations()

        livePlayController?.stop()

        if (onlineBinding.constraintTop != null) {
            onlineBinding.displayWindow.clear()
        }

        isPlaying = false
    }

    private fun observeDeviceSettings() {
        observeSuccess(deviceSettingViewModel.timeCapabilityResult) {
            try {
                // Results that arrive after the fragment is detached are ignored, and exceptions
                // are only logged.
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            val value = it.data
                            // A null capability leaves overlayEnabled unchanged.
                            value?.let {
                                if (it) {
                                    deviceSettingViewModel.overlayEnabled.value = true
                                    Logger.d("OnlineFragment", "具有时间设置的能力！！！！！！！！！！！！！！！！！！")
                                    // The date and time overlay is requested only when the device
                                    // reports the time capability.
                                    deviceSettingViewModel.requestDateTimeOverlay()
                                } else {
                                    deviceSettingViewModel.overlayEnabled.value = false
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.d("OnlineFragment", e.toString())
            }
        }

        observeSuccess(deviceSettingViewModel.dateTimeOverlayResult) {
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            val settings = it.data
                            settings?.let {
                                deviceSettingViewModel.dateTimeOverlay.value = it
                            }
                        }
                        ResultState.ERROR -> {
                            val error = it.error
                        }
                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.d("OnlineFragment", e.toString())
            }
        }

        onlineBinding.imageTrailing.setOnClickListener(this::onOrientationLockClick)
    }

    private fun computeItemSpacing(i: Int): Int {
        val width = onlineBinding.root.getScreenWidth()
        val itemWidth = onlineBinding.imageSecond.layoutParams.width
        return when {
            // At most five items are counted. Each item gets half of its share of the free width
            // on either side, e.g. width 1080, itemWidth 120, i = 3 gives (1080 - 360) / 6 = 120.
            i >= 5 -> ((width) - (itemWidth * 5)) / 10
            else -> ((width) - (itemWidth * i)) / (i * 2)
        }
    }

    private fun onOrientationLockClick(imageView: View) {
        onlineViewModel.locked = !onlineViewModel.locked
        imageView.isSelected = onlineViewModel.locked

        if (onlineViewModel.locked) {
            when (layoutMode) {
                RotateDirection.VERTICAL, RotateDirection.SERVICE_VERTICAL -> {
                    reportEvent("VerticalLock", "Preview_OrientationLock")
                }
                RotateDirection.HORIZONTAL_RIGHT, RotateDirection.HORIZONTAL_LEFT -> {
                    reportEvent("HorizontalLock", "Preview_OrientationLock")
                }
                else -> {
                    reportEvent("HorizontalLock", "Preview_OrientationLock")
                }
            }
        } else {
            if (!onlineViewModel.locked) {
                reportEvent("unlock", "Preview_OrientationLock")
            }
        }

        Logger.d("OnlineFragment", "onlineViewModel.locked is: ${onlineViewModel.locked}  it.isSelected is: " + "${imageView.isSelected}")
        Logger.d("OnlineFragment", "onlineViewModel.locked is: ${onlineViewModel.locked}  it.isSelected is: " + "${imageView.isSelected}")
    }

    private fun cancelPendingAnimations() {
        // Pending messages with code 0 are dropped first, so none of them can run after playback
        // stops.
        handler.removeMessages(0)
        animatorPair?.let {
            // Listeners are removed before end(), so jumping to the final values does not run any
            // end callbacks.
            it.first.removeAllListeners()
            it.first.end()
            it.first.cancel()

            it.second.removeAllListeners()
            it.second.end()
            it.second.cancel()
        }
    }
}
