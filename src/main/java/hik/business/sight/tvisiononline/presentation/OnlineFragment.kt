package hik.business.sight.tvisiononline.presentation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.r0
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.DeviceWifiChangedObserver
import hik.common.sight.businesscommon.utils.NetStateChangeObserver
import hik.common.sight.businesscommon.utils.NetworkType
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.ImageTextDialog
import hik.common.sight.uicommon.widget.MessageDialog2
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.dialog.NoticeDialogFragment
import hik.common.sight.uicommon.widget.dialog.PromptDialogFragment
import hik.common.sight.uicommon.widget.dialog.TipDialogFragment
import hik.common.sight.uicommon.widget.util.RotateDirection
import sdk.video.common.util.log.Logger
import sdk.video.play.core.live.api.controller.LivePlayController

class OnlineFragment : BaseFragment() {
    private var cachedMode = ""
    private var deviceName = ""

    private var deviceIndex: Int = -2
    private var deviceSettingViewModel: DeviceSettingViewModel? = null
    private var dialogFragment: TipsDialog? = null
    private var endWidth: Int = -2
    private var orientationListener: OrientationListener? = null
    private var isFullScreen: Boolean = false
    private var layoutMode: RotateDirection? = null
    private var isRangingRunning: Boolean = false
    private var isFullScreen2: Boolean = false
    private var permissionHelper: PermissionRecord? = null
    private var configModel: TvisionOnlineBinding? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var hasAudioPermission: Boolean = false
    private var permissionTool: PermissionTool? = null
    private var startTime: Long = 0
    private var loadingView: NoticeDialogFragment? = null
    private var confirmDialog: TipDialogFragment? = null
    private lateinit var recordGuideDialog: PromptDialogFragment
    private val handler = Handler()
    private var isSoundEnabled = false
    private lateinit var onlineBinding: VideoControlBaseBinding
    private val touchListener = object : DeviceWifiChangedObserver() {
        override fun onNetConnected()
        {
        }

        override fun onNetDisconnected()
        {
            // postValue can be called off the main thread, where network callbacks may arrive.
            onlineViewModel.dismissEvent.postValue(Event(Unit))
        }
    }

    private val netStateObserver = object : NetStateChangeObserver() {
        override fun onNetConnected(networkType: NetworkType)
        {
        }

        override fun onNetDisconnected()
        {
            syncState()
        }
    }

    /**
     * Acts as an open-ended 500 ms ticker: 200,000,000 ms is about 55.5 hours. Nothing happens on
     * finish.
     */
    private var fadeListener = object : CountDownTimer(200000000, 500) {

        /** Hides the trailing image once more than 3 s have passed since startTime. */
        override fun onTick(millisUntilFinished: Long)
        {
            if (System.currentTimeMillis() - startTime > 3000)
            {
                // The tick may fire after the fragment is detached, so the view is touched only
                // while it is added.
                if (this@OnlineFragment.isAdded)
                {
                    onlineBinding.imageTrailing.visibility = View.GONE
                }
            }
        }

        override fun onFinish()
        {
        }
    }

    private var previewHeight: Int = -2
    private var previewWidth: Int = -2
    private var textShowView: TextShowView? = null
    private var imageShowView: ImageShowView? = null
    private val sizeAnimator = ValueAnimator.ofFloat(0f, 1f)
    private var progressDialog: ImageTextDialog? = null
    private var isPaused = false
    private var animatorPair: Pair<AnimatorSet, ObjectAnimator>? = null
    private var albumDialog: TipsDialog? = null
    private var sightStatusDialog: AnimationDialog? = null
    private val audioObserver = object : Observer<Boolean> {
        override fun onChanged(value: Boolean?)
        {
            // A null value is treated as sound off.
            val enabled = value ?: false
            if (enabled)
            {
                // The controller is re-read from the display window on every change. prepareSound
                // runs before both opening and closing the sound.
                livePlayController = onlineBinding.displayWindow.livePlayController
                livePlayController?.prepareSound()
                livePlayController?.openSound()
                Logger.log("OnlineFragment", "开启声音！")
                // The choice is stored in SettingConfig as well as applied to the player.
                SettingConfig.getLazyInstance().setAudioFrequencySwitch(true)
            } else
            {
                livePlayController = onlineBinding.displayWindow.livePlayController
                livePlayController?.prepareSound()
                livePlayController?.closeSound()
                Logger.log("OnlineFragment", "关闭声音！")
                SettingConfig.getLazyInstance().setAudioFrequencySwitch(false)
            }
        }
    }
    private var controlView: MessageDialog2? = null

    private var livePlayController: LivePlayController? = null


    private fun showRecordGuideDialog()
    {
        // Both buttons do the same thing: dismiss and mark the preview guide as seen. The lambdas
        // read recordGuideDialog only after show, when it is already assigned.
        recordGuideDialog =
            PromptDialogFragment(onLeftClickListener = {
                recordGuideDialog.dismiss()
                SettingConfig.getLazyInstance()
                    .setPreviewGuide(true)
            }
            ) {
                recordGuideDialog.dismiss()
                SettingConfig.getLazyInstance()
                    .setPreviewGuide(true)
            }
        recordGuideDialog.show(childFragmentManager, "RecordGuideDialog")
    }

    private fun hideAllOverlayViews()
    {
        // Leaves only secondRow visible, clears every label's selection and hides all eight icons.
        configModel?.run {
            firstRow.visibility = View.GONE
            secondRow.visibility = View.VISIBLE
            subtitleText.isSelected = false
            eighthLabel.isSelected = false
            firstLabel.isSelected = false
            secondLabel.isSelected = false
            fifthLabel.isSelected = false
            thirdLabel.isSelected = false
            fourthLabel.isSelected = false
            sixthLabel.isSelected = false

            firstIcon.visibility = View.GONE
            secondIcon.visibility = View.GONE
            thirdIcon.visibility = View.GONE
            fourthIcon.visibility = View.GONE
            fifthIcon.visibility = View.GONE
            sixthIcon.visibility = View.GONE
            seventhIcon.visibility = View.GONE
            eighthIcon.visibility = View.GONE
        }
    }

    private fun updateToolbarIcons()
    {
        // The spacing depends on how many action buttons the view model reports. It is applied to
        // seven toolbar images; imageEighth is sized by the animation instead.
        val margin = computeItemSpacing(onlineViewModel.getActionButtonCount())
        arrayOf(
            onlineBinding.imageSecond,
            onlineBinding.imageThird,
            onlineBinding.imageSeventh,
            onlineBinding.imageFifth,
            onlineBinding.imageFirst,
            onlineBinding.imageFourth,
            onlineBinding.imageSixth
        ).forEach {
            setViewMargins(it, margin, margin)
        }
    }

    private fun animateToDefaultSize()
    {
        // sizeAnimator is shared by both directions. The running listener is dropped before a new
        // one is added, so frames from the old direction stop.
        if (sizeAnimator.isRunning)
        {
            sizeAnimator.removeAllUpdateListeners()
            sizeAnimator.cancel()
        }
        // The video size is set to the larger bound. When growing, it is set here before the first
        // frame. When shrinking, it is set at fraction 1.0 below, so it never drops below the
        // window while the window animates.
        if (endWidth < previewWidth)
        {
            onlineBinding.displayWindow.setVideoSize(previewWidth, previewHeight)
        }
        sizeAnimator.addUpdateListener { animator -> applySizeAnimation(animator) }
        sizeAnimator.duration = 500
        sizeAnimator.start()
    }

    private fun applySizeAnimation(animator: ValueAnimator)
    {
        val fraction = animator.animatedValue as Float
        // Width runs from getPreviousIndex() to getCurrentIndex() while height runs the other way,
        // so the two swap. With previous 1080, current 1920 and fraction 0.5, both are 1500.
        onlineBinding.layoutRelative.layoutParams.width = onlineViewModel.getPreviousIndex() +
            ((onlineViewModel.getCurrentIndex() - onlineViewModel.getPreviousIndex()) * fraction).toInt()

        onlineBinding.layoutRelative.layoutParams.height = onlineViewModel.getCurrentIndex() +
            ((onlineViewModel.getPreviousIndex() - onlineViewModel.getCurrentIndex()) * fraction).toInt()

        // Linear step from endWidth toward previewWidth. With endWidth 1920, previewWidth 1080 and
        // fraction 0.25, the width is 1920 - 210 = 1710.
        onlineBinding.displayWindow.layoutParams.width = endWidth + ((previewWidth - endWidth) * fraction).toInt()
        onlineBinding.displayWindow.layoutParams.height = deviceIndex + ((previewHeight - deviceIndex) * fraction).toInt()
        // imageEighth copies the window size frame by frame, so the overlay stays aligned with the
        // video.
        onlineBinding.imageEighth.layoutParams.width = onlineBinding.displayWindow.layoutParams.width
        onlineBinding.imageEighth.layoutParams.height = onlineBinding.displayWindow.layoutParams.height

        // This mirrors the check in animateToDefaultSize. When shrinking, the smaller video size
        // is applied only on the final frame.
        if (endWidth > previewWidth && fraction == 1.0f)
        {
            onlineBinding.displayWindow.setVideoSize(previewWidth, previewHeight)
        }

        onlineBinding.imageEighth.requestLayout()
        onlineBinding.layoutRelative.requestLayout()
    }

    private fun animateToExpandedSize()
    {
        if (sizeAnimator.isRunning)
        {
            sizeAnimator.removeAllUpdateListeners()
            sizeAnimator.cancel()
        }
        // When growing, the video takes the target size before the animation starts.
        if (endWidth > previewWidth)
        {
            onlineBinding.displayWindow.setVideoSize(endWidth, deviceIndex)
        }
        sizeAnimator.addUpdateListener { animator -> applyAnimatedSize(animator) }
        sizeAnimator.duration = 500
        sizeAnimator.start()
    }

    companion object {
        private val audioPermission = ScenePermission(0, "android.permission.RECORD_AUDIO", true)
    }

    private lateinit var onlineViewModel: OnlineViewModel

    /**
     * The store is this fragment's own viewModelStore. A null factory means the default one is
     * used.
     */
    private val lazyDelegate = createViewModelLazy(
        PermissionViewModel::class,
        storeProducer = {
            viewModelStore
        },
        factoryProducer = null)
    private var lastOrientation = 0
    @Volatile
    private var isRunning = false
    lateinit var viewModelFactory: r0.b
    private var onStopCallback: (() -> Unit)? = null

}
