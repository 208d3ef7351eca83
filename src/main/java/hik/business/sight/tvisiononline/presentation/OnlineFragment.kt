/*
 * Drives a live device preview page: a LivePlayController streams to the display window, and the
 * user can capture photos, record video, tune brightness, contrast, zoom and palette, pick laser
 * ranging modes in a bottom sheet, and have the overlay turn with the phone. OnlineViewModel
 * (fragment scope) and DeviceSettingViewModel (activity scope) publish LiveData results that the
 * observers here turn into view state, dialogs and further requests. onCreate must set
 * viewModelFactory, onViewCreated obtains deviceSettingViewModel, and onActivityCreated then
 * builds dialogs, observers and the player before starting playback. PlayerCallback and the
 * fragment share recording state through isPaused and onStopCallback.
 */
package hik.business.sight.tvisiononline.presentation

import app.log.Logger
import androidx.lifecycle.ViewModelProvider
import sdk.core.player.video.live.play.controller.LivePlayController
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import hik.business.sight.tvisiononline.R
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBar
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBarForScale
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBarForScaleListener
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBarListener
import hik.business.sight.tvisiononline.customseekbar.SeekBarInfo
import hik.business.sight.tvisiononline.data.online.ImageMode
import hik.business.sight.tvisiononline.data.online.ImageMode.*
import hik.business.sight.tvisiononline.data.online.ImageParam
import hik.business.sight.tvisiononline.data.online.OnlineSettingEntity
import hik.business.sight.tvisiononline.data.online.RangingLevel
import hik.business.sight.tvisiononline.data.online.ScaleLevel
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.business.sight.tvisiononline.presentation.OnlineFragmentEvent.*
import hik.business.sight.tvisiononline.ui.getErrorMessage
import hik.business.sight.tvisiononline.ui.getScreenWidth
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.capture.deletePictureFiles
import hik.common.sight.businesscommon.capture.getPicturePath
import hik.common.sight.businesscommon.capture.prepareRecord
import hik.common.sight.businesscommon.capture.saveCaptureTo
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.db.SourceType
import hik.common.sight.businesscommon.device.DateTimeOverlay
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.ktx.dialogHandler
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.getXmlErrorMessage
import hik.common.sight.businesscommon.ktx.observeLiveData
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.login.deviceability.DeviceAbility
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.capture.savePicture
import hik.common.sight.businesscommon.utils.DeviceWifiChangedObserver
import hik.common.sight.businesscommon.utils.NetStateChangeObserver
import hik.common.sight.businesscommon.utils.NetStateChangeReceiver
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.NetworkType
import hik.common.sight.businesscommon.utils.getVideoPlayTime
import hik.common.sight.businesscommon.utils.isScenePermissionEnable
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.ConfirmDialog
import hik.common.sight.uicommon.widget.ImageTextDialog
import hik.common.sight.uicommon.widget.MessageDialog2
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.dialog.NoticeDialogFragment
import hik.common.sight.uicommon.widget.dialog.PromptDialogFragment
import hik.common.sight.uicommon.widget.dialog.TipDialogFragment
import hik.common.sight.uicommon.widget.util.RotateDirection
import hik.common.sight.uicommon.widget.util.rotateChildren
import hik.common.sight.uicommon.widget.util.rotateTextViews
import hik.common.sight.uicommon.widget.util.rotateView
import hik.common.sight.uicommon.widget.util.rotateViewGroups
import hik.common.sight.uicommon.widget.util2.showToastRes
import hik.common.sight.uicommon.widget.visibility2.makeInvisible
import hik.common.sight.uicommon.widget.visibility2.makeVisible
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.File
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.HashMap
import kotlin.math.abs
import sdk.core.media.player.api.model.param.CaptureParam
import org.MediaPlayer.PlayM4.Player
import hik.pm.sight.utils.dpToPx
import sdk.core.player.video.live.play.constant.PlayLevel
import sdk.core.player.video.live.play.param.config.LivePlayConfig
import sdk.core.player.video.live.play.param.config.LiveStartParam
import sdk.core.player.video.live.play.param.config.LiveSurface
import sdk.core.media.player.api.model.param.RecordParam


/**
 * Top-level log tag with the same value as the companion's TAG, so log lines read the same
 * whichever declaration a call resolves to.
 */
private const val TAG = "OnlineFragment"


// This part of the fragment sets up its views and the device settings
// and handles the recording and stop flow.
// Members used here and declared in other parts:
//   fun showRecordGuideDialog()
//   fun updateToolbarIcons()
//   fun animateToDefaultSize()
//   fun animateToExpandedSize()
//   fun hasEnoughStorage(requiredSize: Int): Boolean
//   fun stopPlayback()
//   fun setupListeners()
//   fun computeLayoutSizes(width: Int, height: Int)
//   fun showPictureDetailGuideDialog()
//   val permissionManager: PermissionViewModel

// Part of OnlineFragment: the orientation listener and the player callback,
// with the fragment fields they work on. Members used here but declared elsewhere:
//   lateinit var onlineViewModel: OnlineViewModel
//   lateinit var onlineBinding: VideoControlBaseBinding
//   var layoutMode: RotateDirection?
//   val textShowView: TextShowView?
//   val deviceName: String
//   val previewUrl: String
//   fun selectedIndex: Int
//   fun updateRecordingState()
//   fun setSoundEnabled(enabled: Boolean)
//   fun stopPlayback()
//   fun runGuarded(event: OnlineFragmentEvent, action: () -> Unit)
//   fun animateToDefaultSize()
//   fun animateToExpandedSize()
//   class PlayerCallback.SaveBitmapAction(data: ByteArray, fragment: OnlineFragment)

/**
 * 视频预览主页
 *
 */
@Suppress("TooManyFunctions", "TooManyFunctions", "LongParameterList")
class OnlineFragment : BaseFragment() {

    private var cachedMode = ""

    /**
     * Starts empty. onStartRecordSuccess replaces it with the path that saveCaptureTo returns for
     * the recording's first frame. That path then serves as the record's thumbnailPath in
     * saveRecordFile, as the image loaded into imageRounded1 when the capture animation is
     * skipped, and as the value posted to deviceNameLive after a valid recording.
     */
    internal var deviceName = ""

    /**
     * Display window height for the landscape layout, paired with endWidth. It holds -2 until
     * computeLayoutSizes runs from onPlaySuccess, and both size animations interpolate toward or
     * away from it.
     */
    private var deviceIndex: Int = -2

    /**
     * Shared across fragments of the same activity. viewModelFactory must be set before the first
     * access. lateinit, so it must be assigned before any mode button can be clicked, or access throws.
     * 设备设置 ViewModel（用于镭射开关与状态同步）
     */
    internal lateinit var deviceSettingViewModel: DeviceSettingViewModel

    /**
     * Dialog that stopRecording shows while a recording is saved to the system album; onPause and
     * both record-stop player callbacks dismiss it with dismissAllowingStateLoss, so a dismissal
     * after state saving does not throw.
     */
    private var dialogFragment: TipsDialog? = null

    /**
     * Display window width for the landscape layout, set by computeLayoutSizes. Comparing it with
     * previewWidth tells each animation whether the video surface grows or shrinks, which decides
     * whether setVideoSize runs before the animation or at its last frame.
     */
    private var endWidth: Int = -2

    /**
     * 联动手机
     */
    private var orientationListener: OrientationListener? = null

    private var isFullScreen: Boolean = false

    /**
     * Last rotation chosen by OrientationListener: RV or LV for the two upright bands, VL or VR
     * for the two sideways bands. It stays null until the first band is entered. onPlaySuccess
     * reads it to pick sizes and the rotate effect, and the dialogs read it to turn their content
     * to match.
     */
    private var layoutMode: RotateDirection? = null

    /**
     * Set true when the device reports manual ranging opened and when onPause runs during a
     * recording; onResume then puts ptzSpeedState back to 1 so the capture control shows the video
     * state again.
     */
    private var isRangingRunning: Boolean = false

    private var isFullScreen2: Boolean = false

    /**
     * Audio permission usage record opened by onRecordClicked when a recording starts.
     * stopRecording stamps its endTime, writes it back through permissionManager and clears the
     * field, so each recording produces one record.
     */
    private var permissionHelper: PermissionRecord? = null

    /**
     * Binding for the ranging bottom sheet, inflated by initView. It is null before initView runs,
     * which is why every use goes through a safe call.
     */
    private var configModel: TvisionOnlineBinding? = null

    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Starts false and is not changed by the methods in this class.
     */
    private var hasAudioPermission: Boolean = false

    /**
     * Created in onCreate, before any observer or player callback can ask for a permission.
     */
    internal lateinit var permissionTool: PermissionTool

    /**
     * Time stamp written by updateRecordingState; the fadeListener tick compares it with the clock
     * to hide the orientation lock icon three seconds later.
     */
    private var startTime: Long = 0

    private var loadingView: NoticeDialogFragment? = null

    private var confirmDialog: TipDialogFragment? = null

    /**
     * Assigned inside showRecordGuideDialog before the dialog is shown, so the button lambdas that
     * dismiss it always see an initialised value.
     */
    private lateinit var recordGuideDialog: PromptDialogFragment

    /**
     * Messages with what 0 on this handler are removed by cancelPendingAnimations.
     */
    private val handler = Handler()

    /**
     * Read by the capturedPicture observer: false plays the shrinking thumbnail animation and
     * loads the emitted path, true loads deviceName. stopRecording sets it per event type and
     * onCaptureSuccess clears it before emitting a capture.
     */
    private var isSoundEnabled = false

    internal lateinit var onlineBinding: VideoControlBaseBinding

    /**
     * Device Wi-Fi observer, registered in onActivityCreated and unregistered in onDestroyView;
     * only a disconnect acts.
     */
    private val touchListener = object : DeviceWifiChangedObserver {
        override fun onNetConnected()
        {
        }

        override fun onNetDisconnected()
        {
            // postValue can be called from a non-main thread. Both dismissEvent observers in
            // initObservers react: one shows a connection toast and navigates up after one second,
            // the other tears down animations, recording and playback.
            onlineViewModel.dismissEvent.postValue(Event(Unit))
        }
    }

    /**
     * Network state observer registered in onResume and unregistered in onPause, so a disconnect
     * only stops playback while the page is in front.
     */
    private val netStateObserver = object : NetStateChangeObserver {
        override fun onNetConnected(networkType: NetworkType)
        {
        }

        override fun onNetDisconnected()
        {
            // Stops the controller and clears the display window; onResume starts playback again
            // only if isRunning is false.
            stopPlayback()
        }
    }

    /**
     * Timer that ticks every 500 ms for 200000000 ms; onTick does the work and onFinish does
     * nothing.
     */
    private var fadeListener = object : CountDownTimer(200000000, 500) {

        /** Hides the trailing image once more than 3 s have passed since startTime. */
        override fun onTick(millisUntilFinished: Long)
        {
            // Worked example: startTime 10000 and a tick at 13600 gives 3600 > 3000, so the icon
            // is hidden; a tick at 12900 gives 2900 and leaves it shown.
            if (System.currentTimeMillis() - startTime > 3000)
            {
                // The timer is not tied to the view lifecycle, so a tick after the fragment is
                // detached must not touch the binding.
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

    /**
     * Portrait display window height computed by computeLayoutSizes; -2 until the first successful
     * play.
     */
    private var previewHeight: Int = -2

    /**
     * Portrait display window width computed by computeLayoutSizes; -2 until the first successful
     * play.
     */
    private var previewWidth: Int = -2

    /**
     * Overlay text panel taken from the binding in setupViews; touches, back presses, stops and
     * panel switches hide it.
     */
    private var textShowView: TextShowView? = null

    /**
     * Palette and fusion chooser taken from the binding in setupViews; the btnPalette branch fills
     * and shows it.
     */
    private var imageShowView: ImageShowView? = null

    /**
     * One animator from 0 to 1 shared by both resize directions. Each animate method cancels a
     * running pass and swaps the update listener, so only one interpolation writes layout params
     * at a time.
     */
    private val sizeAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Built once on the first stopRecording that does not save to the system album, then reused
     * for later recordings.
     */
    private var progressDialog: ImageTextDialog? = null

    /**
     * True while a recording is running: onStartRecordSuccess sets it, and the stop and
     * start-failure callbacks clear it. It is volatile because player callbacks write it and the
     * main thread reads it in runGuarded, showWithdrawDialog, onPause and the dismissEvent
     * observer.
     */
    @Volatile
    private var isPaused = false

    /**
     * When set, cancelPendingAnimations ends and cancels both animators in the pair.
     */
    private var animatorPair: Pair<AnimatorSet, ObjectAnimator>? = null

    /**
     * Progress dialog built in onActivityCreated, shown while manual adjustment is loading and
     * dismissed when it succeeds or fails.
     */
    private lateinit var albumDialog: TipsDialog

    /**
     * Busy dialog built in onActivityCreated. It is shared by the waiting-progress listener and
     * the zoom, manual ranging and update observers, each of which checks isAdded before showing
     * it.
     */
    private lateinit var sightStatusDialog: AnimationDialog

    /**
     * Registered on deviceSettingViewModel.laserEnabled in onViewCreated; each value opens or
     * closes the stream's sound and stores the choice in SettingConfig.
     */
    private val audioObserver = object : Observer<Boolean> {
        override fun onChanged(value: Boolean)
        {
            val enabled = value ?: false
            if (enabled)
            {
                // The controller is read again from the display window before each sound call, so
                // the calls go to the window's current controller.
                livePlayController = onlineBinding.displayWindow.livePlayController
                livePlayController?.prepareSound()
                livePlayController?.openSound()
                Logger.log("OnlineFragment", "开启声音！")
                // Storing the switch lets startLiveAndAudio apply the same sound state the next
                // time playback starts.
                SettingConfig.getInstance().setAudioFrequencySwitch(true)
            } else
            {
                livePlayController = onlineBinding.displayWindow.livePlayController
                livePlayController?.prepareSound()
                livePlayController?.closeSound()
                Logger.log("OnlineFragment", "关闭声音！")
                SettingConfig.getInstance().setAudioFrequencySwitch(false)
            }
        }
    }

    /**
     * Confirmation dialog shown after a successful manual adjustment and dismissed one second
     * later through dialogHandler.
     */
    private lateinit var controlView: MessageDialog2

    /**
     * 直播控制器
     */
    internal var livePlayController: LivePlayController? = null

    /**
     * Last step of the guide chain started by onCreate: photo guide, then picture detail guide,
     * then this. Both buttons dismiss it and set the preview guide flag, so onCreate skips the
     * chain on later visits.
     */
    private fun showRecordGuideDialog()
    {
        recordGuideDialog =
            PromptDialogFragment(onKnowClickListener = {
                recordGuideDialog.dismiss()
                SettingConfig.getInstance()
                    .setPreviewGuide(true)
            }
            ) {
                recordGuideDialog.dismiss()
                SettingConfig.getInstance()
                    .setPreviewGuide(true)
            }
        recordGuideDialog.show(childFragmentManager, "RecordGuideDialog")
    }

    /**
     * Resets the ranging bottom sheet to its mode list: the first row hidden, the second row
     * shown, every label deselected and every selection icon hidden. onModeButtonClick calls it
     * before marking the option that was clicked.
     */
    private fun hideAllOverlayViews()
    {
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

    /**
     * Spreads the toolbar buttons evenly by giving each of the seven images the same start and end
     * margin, computed from how many action buttons are enabled.
     */
    private fun updateToolbarIcons()
    {
        // Worked example: a 1080 px screen, 120 px items and acitBtnsSum 4 give (1080 - 480) / 8 =
        // 75 px on each side of every button.
        val margin = computeItemSpacing(onlineViewModel.acitBtnsSum)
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

    /**
     * Animates from the landscape size back to the portrait size over 500 ms. When the portrait
     * width is the larger one, the video surface is resized before the animation so the picture is
     * not clipped while the window grows.
     */
    private fun animateToDefaultSize()
    {
        if (sizeAnimator.isRunning)
        {
            sizeAnimator.removeAllUpdateListeners()
            sizeAnimator.cancel()
        }
        // If the video gets smaller instead, applySizeAnimation resizes it on the last frame.
        if (endWidth < previewWidth)
        {
            onlineBinding.displayWindow.setVideoSize(previewWidth, previewHeight)
        }
        // Listeners are removed even when nothing was running, so this call's listener is the only
        // one on the shared animator.
        sizeAnimator.removeAllUpdateListeners()
        sizeAnimator.addUpdateListener { animator -> applySizeAnimation(animator) }
        sizeAnimator.duration = 500
        sizeAnimator.start()
    }

    /**
     * Interpolates one frame back to portrait. The container's width and height move in opposite
     * directions between currentIndex (screen width) and previousIndex (screen height minus 220
     * dp), and the display window moves from endWidth by deviceIndex to previewWidth by
     * previewHeight.
     */
    private fun applySizeAnimation(animator: ValueAnimator)
    {
        val fraction = animator.animatedValue as Float
        // Worked example: currentIndex 1080, previousIndex 1680 and fraction 0.5 give width 1680 +
        // (-600 * 0.5) = 1380 and height 1080 + (600 * 0.5) = 1380; at fraction 1 the container is
        // 1080 by 1680.
        onlineBinding.layoutRelative.layoutParams.width = onlineViewModel.previousIndex +
            ((onlineViewModel.currentIndex - onlineViewModel.previousIndex) * fraction).toInt()

        onlineBinding.layoutRelative.layoutParams.height = onlineViewModel.currentIndex +
            ((onlineViewModel.previousIndex - onlineViewModel.currentIndex) * fraction).toInt()

        onlineBinding.displayWindow.layoutParams.width = endWidth + ((previewWidth - endWidth) * fraction).toInt()
        onlineBinding.displayWindow.layoutParams.height = deviceIndex + ((previewHeight - deviceIndex) * fraction).toInt()
        // The captured image overlay follows the display window's size so the thumbnail animation
        // starts from the same rectangle as the video.
        onlineBinding.imageEighth.layoutParams.width = onlineBinding.displayWindow.layoutParams.width
        onlineBinding.imageEighth.layoutParams.height = onlineBinding.displayWindow.layoutParams.height

        // Exact comparison with 1.0f holds on the last frame of the animation, which is where a
        // shrinking video surface gets its final size.
        if (endWidth > previewWidth && fraction == 1.0f)
        {
            onlineBinding.displayWindow.setVideoSize(previewWidth, previewHeight)
        }

        // Layout params changed in place take effect only after requestLayout.
        onlineBinding.imageEighth.requestLayout()
        onlineBinding.layoutRelative.requestLayout()
    }

    /**
     * Animates from the portrait size to the landscape size over 500 ms; the mirror of
     * animateToDefaultSize, with the video surface resized first when the landscape width is the
     * larger one.
     */
    private fun animateToExpandedSize()
    {
        if (sizeAnimator.isRunning)
        {
            sizeAnimator.removeAllUpdateListeners()
            sizeAnimator.cancel()
        }
        if (endWidth > previewWidth)
        {
            onlineBinding.displayWindow.setVideoSize(endWidth, deviceIndex)
        }
        sizeAnimator.removeAllUpdateListeners()
        // applyAnimatedSize handles the frames in this direction and resizes a shrinking surface
        // on the last one.
        sizeAnimator.addUpdateListener { animator -> applyAnimatedSize(this, animator) }
        sizeAnimator.duration = 500
        sizeAnimator.start()
    }

    companion object {
        /**
         * Audio recording permission checked and requested before a recording starts;
         * recordAudioPermission carries the same id and permission through the Manifest constant.
         */
        private val audioPermission = ScenePermission(0, "android.permission.RECORD_AUDIO", true)

        private const val TAG = "OnlineFragment"

        private val recordAudioPermission = ScenePermission(0, Manifest.permission.RECORD_AUDIO, true)

        /**
         * Shows the busy dialog only when the stream reports waiting, the fragment is resumed and
         * the dialog is not already added; showNow adds it at once. Every other call dismisses the
         * dialog if it is added, which includes a waiting report that arrives while the dialog is
         * already showing.
         */
        private fun onWaitingProgressChanged(fragment: OnlineFragment, waiting: Boolean) {
            if (waiting && fragment.isResumed && !fragment.sightStatusDialog.isAdded) {
                fragment.sightStatusDialog.showNow(fragment.childFragmentManager, "OnlineFragment")
            } else if (fragment.sightStatusDialog.isAdded) {
                fragment.sightStatusDialog.dismissAllowingStateLoss()
            }
        }

        /**
         * Updates two switches in the bottom sheet from dateTimeOverlay.value; it is only called
         * from that LiveData's observer, so the value read is the one just emitted. A null value
         * leaves both switches off.
         */
        private fun onOverlayChanged(fragment: OnlineFragment, overlay: DateTimeOverlay) {
            fragment.configModel?.fourthSwitch?.isChecked = fragment.deviceSettingViewModel.dateTimeOverlay.value?.enabled == true
            fragment.configModel?.thirdSwitch?.isChecked = fragment.deviceSettingViewModel.dateTimeOverlay.value?.displayDate == true
        }

        /**
         * Mirrors the is24HourStyle value on the fifth switch of the bottom sheet.
         */
        private fun onSwitchStateChanged(fragment: OnlineFragment, enabled: Boolean) {
            fragment.configModel?.fifthSwitch?.isChecked = enabled
        }

        /**
         * @param userHandler 点击的设备的player
         * @param deviceName 点击的设备名字
         */
        fun newInstance(
            userHandler: Int,
            deviceName: String,
            deviceDecription: String,
            loginInfoModel: LoginInfoModel,
            deviceAbility: DeviceAbility,
            thermalDeviceType: ThermalDeviceType
        ): OnlineFragment = OnlineFragment().apply {
            // Packs the device handle, name, type description, login info, ability and device type
            // into the arguments bundle under fixed keys, so anything reading them must use the
            // same key strings.
            val bundle = Bundle()
            bundle.putInt("user_handler", userHandler)
            bundle.putString("device_name", deviceName)
            bundle.putString("deviceTypeDescription", deviceDecription)
            bundle.putParcelable("login_info", loginInfoModel)
            bundle.putParcelable("device_ability", deviceAbility)
            bundle.putParcelable("device_type", thermalDeviceType)
            arguments = bundle
        }
    }

    /**
     * Obtained in onActivityCreated from the fragment's own store with viewModelFactory, so each
     * page instance gets its own OnlineViewModel.
     */
    internal lateinit var onlineViewModel: OnlineViewModel

    /**
     * Lazy PermissionViewModel on the fragment's own store; a null factoryProducer makes androidx
     * use the fragment's default factory.
     */
    private val lazyDelegate = createViewModelLazy(
        PermissionViewModel::class,
        storeProducer = {
            viewModelStore
        },
        factoryProducer = null)

    /**
     * Class-level value; OrientationListener keeps its own lastOrientation for its threshold
     * check.
     */
    private var lastOrientation = Configuration.ORIENTATION_LANDSCAPE

    /**
     * 直播是否在线
     *
     * Volatile makes a write from one thread visible to reads on other threads. It does not make
     * check-then-set sequences atomic.
     */
    @Volatile
    private var isRunning = false

    /**
     * Set in onCreate from the activity's application. onViewCreated, onActivityCreated and
     * permissionManager read it, so it must be assigned before any of them runs.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Action stored by stopRecording and run by onStopRecordSuccess or onStopRecordFailed once the
     * player reports that the recording ended.
     */
    private var onStopCallback: (() -> Unit)? = null

    private var overlayEnable = false

    private var tvisionOnlineBinding: TvisionOnlineBinding? = null

    private var timestamp = 0L

    /**
     * Cleared by stopPlayback.
     */
    @Volatile
    private var isPlaying = false

    // Interpolates the preview container and display window sizes for the current animation step.
    private fun applyAnimatedSize(fragment: OnlineFragment, animator: ValueAnimator) {
        // Worked example: previewWidth 1080, endWidth 1440 and fraction 0.25 give a display window
        // width of 1080 + (360 * 0.25) = 1170.
        val value = animator.animatedValue as Float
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

        fragment.onlineBinding.imageEighth.layoutParams.width =
            fragment.onlineBinding.displayWindow.layoutParams.width

        fragment.onlineBinding.imageEighth.layoutParams.height =
            fragment.onlineBinding.displayWindow.layoutParams.height

        // When the landscape video is smaller than the portrait one, the surface is resized only
        // on the last frame so the picture does not shrink ahead of the window.
        if (fragment.endWidth < fragment.previewWidth && value == 1f) {
            fragment.onlineBinding.displayWindow.resize(fragment.endWidth, fragment.deviceIndex)
        }

        fragment.onlineBinding.imageEighth.requestLayout()
        fragment.onlineBinding.layoutRelative.requestLayout()
    }

    // Returns true when the free external storage, in MB, is below the given limit.
    private fun hasEnoughStorage(int: Int): Boolean {
        // freeSpace is in bytes; it is turned into a float before the two divisions by 1024.
        val availableFreeSize = Environment.getExternalStorageDirectory().freeSpace.toFloat()
        val unitSize = 1024f
        // Worked example: 2147483648 free bytes give 2147483648 / 1024 / 1024 = 2048 MB.
        val availableSize = availableFreeSize / unitSize / unitSize
        Logger.d("OnlineFragment", "可用剩余空间: $availableSize")

        // True means free space is below the limit; onRecordClicked and the sceneFlag observer
        // both treat true as the low-storage case and show a dialog instead of recording. Example:
        // 300 MB free with a limit of 512 returns true.
        return availableSize < int
    }

    /**
     * Stops playback and clears the display window; called when the network drops, when starting
     * play fails, and from the dismissEvent teardown.
     */
    private fun stopPlayback() {
        // Pending animations are cancelled first so no animator writes to the views after the
        // stream has gone.
        cancelPendingAnimations()

        livePlayController?.stop()

        // The window is cleared only while the binding's top container is present.
        if (onlineBinding.constraintTop != null) {
            onlineBinding.displayWindow.clear()
        }

        isPlaying = false
    }

    /**
     * Registers the date and time overlay observers. A time-ability success writes displayDate
     * and, when true, requests the overlay; the overlay result then goes into dateTimeOverlay,
     * which drives the bottom sheet switches through onOverlayChanged.
     */
    private fun observeDeviceSettings() {
        observeSuccess(deviceSettingViewModel.getTimeAbilityResult) {
            // isAdded and the catch keep a result that arrives after the fragment is detached from
            // touching the view.
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            val value = it.data
                            value?.let {
                                if (it) {
                                    deviceSettingViewModel.displayDate.value = true
                                    Logger.d("OnlineFragment", "具有时间设置的能力！！！！！！！！！！！！！！！！！！")
                                    // The overlay is requested only when the device reports the
                                    // time ability, so without it dateTimeOverlay keeps its old
                                    // value.
                                    deviceSettingViewModel.requestDateTimeOverlay()
                                } else {
                                    deviceSettingViewModel.displayDate.value = false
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
                                // Storing the result in dateTimeOverlay is what updates the
                                // switches, through the observer registered in observeViewModels.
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

        // The trailing image is the orientation lock toggle.
        onlineBinding.imageTrailing.setOnClickListener(this::onOrientationLockClick)
    }

    /**
     * Returns the margin for each side of a toolbar button: the width left over after the buttons,
     * split into two gaps per button. Counts of five or more are capped at five buttons.
     */
    private fun computeItemSpacing(i: Int): Int {
        val width = onlineBinding.root.getScreenWidth()
        val itemWidth = onlineBinding.imageSecond.layoutParams.width
        return when {
            // Worked example: width 1080, item 120 and i 7 give (1080 - 600) / 10 = 48. An i of 0
            // reaches the else branch, where integer division by zero throws ArithmeticException.
            i >= 5 -> ((width) - (itemWidth * 5)) / 10
            else -> ((width) - (itemWidth * i)) / (i * 2)
        }
    }

    /**
     * Toggles the orientation lock stored in onlineViewModel.isLoaded and reports it to analytics.
     * While it is true, OrientationListener ignores every band and onPreviewTouch leaves the
     * action buttons as they are.
     */
    private fun onOrientationLockClick(imageView: View) {
        onlineViewModel.isLoaded = !onlineViewModel.isLoaded
        imageView.isSelected = onlineViewModel.isLoaded

        if (onlineViewModel.isLoaded) {
            // The reported lock kind follows the current layout: RV or LV report a vertical lock,
            // and VL, VR or a null layoutMode report a horizontal lock.
            when (layoutMode) {
                RotateDirection.RV, RotateDirection.LV -> {
                    reportEvent("VerticalLock", "Preview_OrientationLock")
                }
                RotateDirection.VR, RotateDirection.VL -> {
                    reportEvent("HorizontalLock", "Preview_OrientationLock")
                }
                else -> {
                    reportEvent("HorizontalLock", "Preview_OrientationLock")
                }
            }
        } else {
            if (!onlineViewModel.isLoaded) {
                reportEvent("unlock", "Preview_OrientationLock")
            }
        }

        Logger.d("OnlineFragment", "onlineViewModel.isLoaded is: ${onlineViewModel.isLoaded}  it.isSelected is: " + "${imageView.isSelected}")
        Logger.d("OnlineFragment", "onlineViewModel.isLoaded is: ${onlineViewModel.isLoaded}  it.isSelected is: " + "${imageView.isSelected}")
    }

    /**
     * Removes queued handler messages with what 0 and stops both animators of the pair. Listeners
     * are removed first so end() jumps the animators to their final values without running end
     * callbacks, and cancel() then has nothing left to run.
     */
    private fun cancelPendingAnimations() {
        handler.removeMessages(0)
        animatorPair?.let {
            it.first.removeAllListeners()
            it.first.end()
            it.first.cancel()

            it.second.removeAllListeners()
            it.second.end()
            it.second.cancel()
        }
    }

    /**
     * Only logged by the manual ranging observer.
     */
    private var isManualRangingEnabled = false

    /**
     * While true, the ranging button shows a busy toast and keeps the bottom sheet closed.
     */
    private var isRequesting = false

    private var dialog: BottomSheetDialog? = null

    private var screenOrientation = 0

    /**
     * Registers every OnlineViewModel observer and then asks the model to refresh capabilities.
     * Observers on view events dispatch by clicked view id; observers on device results update
     * buttons, panels and dialogs, usually guarded by isAdded and a catch so late results do
     * nothing.
     */
    private fun initObservers() {
        // Observed with the activity as lifecycle owner, so it outlives the fragment view;
        // onCaptureModeChanged guards on isAdded for that reason. Values 0, 1 and 2 pick the icons
        // of the capture controls.
        onlineViewModel.ptzSpeedState.observe(requireActivity(), Observer {
            onCaptureModeChanged(it)
        })
        // A login that reports a different serial number than the one this page was opened for
        // counts as a failed connection, like an error: toast, then navigate up. A matching login
        // asks for device info.
        observeLiveData(onlineViewModel.loginLiveData) { resource ->
            when (resource.state) {
                ResultState.SUCCESS -> {
                    resource.data?.let { model ->
                        if (model.serialNo != onlineViewModel.loginInfoModel?.serialNo) { //登录成功的序列号不等于界面传递过来的序列号,则navigateUp
                            Logger.debug("OnlineFragment", "qrsqrsqrs333333333333333333333333333333")
                            showErrorDialogToast(R.string.ConnectFailed)
                            findNavController().navigateUp()
                        } else {
                            onlineViewModel.requestDeviceInfo()
                        }
                    }
                }
                ResultState.ERROR -> {
                    Logger.debug("OnlineFragment", "qrsqrsqrs44444444444444444444444444444444")
                    Logger.info("OnlineFragment", "toMainFragment")
                    showErrorDialogToast(R.string.ConnectFailed)
                    findNavController().navigateUp()
                }
                ResultState.LOADING -> Logger.debug("OnlineFragment", "qrsqrsqrs55555555555555555555555555555555")
                else -> {}
            }
        }
        // Clicks forwarded from the layout arrive here as view ids.
        observeLiveData(onlineViewModel.intValueState) { id ->
            when (id) {
                R.id.takePictureOrVideoBtn -> {
                    // ptzSpeedState acts as the capture mode: 0 takes a photo, 1 starts a
                    // recording, 2 stops the running recording and returns to 1.
                    when (onlineViewModel.ptzSpeedState.value) {
                        0 -> {
                            Logger.info("OnlineFragment", "takePictureOrVideoBtn clicked")
                            // Under 128 MB of free storage the photo is refused with a toast.
                            // Example: 100 MB free shows the toast; 128 MB or more captures.
                            if (freeRomMb < 128f) {
                                requireContext().showToastRes(R.string.StorageNotEnough)
                            } else {
                                livePlayController?.capture()
                            }
                            Analytics.trackEventEnd("PreView_Photo")
                        }
                        1 -> {
                            // The request's callback is empty and the grant check runs right after
                            // it, so recording starts here only when the permission is already
                            // reported enabled.
                            permissionTool.requestPermission(audioPermission) {}
                            if (isScenePermissionEnable(audioPermission)) {
                                onRecordClicked()
                            }
                            Analytics.trackEventEnd("PreView_Video")
                        }
                        2 -> {
                            // runGuarded stops the recording for OnStopPressed with an empty
                            // follow-up action, and the mode goes back to 1 at once, before the
                            // player confirms the stop.
                            runGuarded(OnlineFragmentEvent.OnStopPressed) {}
                            onlineViewModel.ptzSpeedState.value = 1
                        }
                    }
                }
                R.id.btnDeviceConfig -> {
                    // Leaving for the device configuration page goes through showWithdrawDialog,
                    // which asks first when a recording is running.
                    showWithdrawDialog(
                        OnlineFragmentEvent.OnGoToOtherFragment,
                        NavigateToDeviceConfigAction(this)
                    )
                }
                R.id.btnRanging -> { //测距按钮
                    // A ranging request still in flight blocks opening the sheet.
                    if (isRequesting) {
                        showErrorDialogToast(R.string.RangingBusy)
                        return@observeLiveData
                    }
                    Logger.info("OnlineFragment", "激光测距bbbbbbbbbbbbbbbbbbbbbbbbbbb${onlineViewModel.manualEnabled.value}")
                    // The sheet opens on its mode list, with the second container hidden.
                    configModel?.let {
                        it.secondRow.visibility = View.VISIBLE
                        it.secondContainer.visibility = View.GONE
                    }
                    bottomSheetDialog?.show()
                }
                R.id.btnAlbum -> {
                    showWithdrawDialog(
                        OnlineFragmentEvent.OnGoToOtherFragment,
                        NavigateToAlbumAction(this)
                    )
                }
            }
        }
        // Each manual adjustment result first hides the adjustment panels and sets the capture,
        // record, PTZ and zoom buttons inactive. Success applies the returned setting and shows
        // the calibration confirmation for one second; loading shows the progress dialog turned to
        // layoutMode.
        observeLiveData(onlineViewModel.manualAdjustLiveData) {
            Logger.debug("OnlineFragment", "SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS")
            onlineBinding.imageShow.makeInvisible()
            onlineBinding.seekBarTop.visibility = View.GONE
            onlineBinding.seekBarBottom.visibility = View.GONE
            onlineBinding.constraintContainer.visibility = View.GONE
            onlineBinding.seekBarScale.visibility = View.GONE
            onlineViewModel.recordButtonState.set(ViewStatus.InActive)
            onlineViewModel.ptzButtonState.set(ViewStatus.InActive)
            onlineViewModel.zoomButtonState.set(ViewStatus.InActive)
            onlineViewModel.captureButtonState.set(ViewStatus.InActive)
            Analytics.trackEventEnd("PreView_Calibration")
            when (it.state) {
                ResultState.SUCCESS -> {
                    albumDialog.dismiss()
                    Logger.debug("OnlineFragment", "qrsqrsqrs6666666666666666666666666666")
                    onlineViewModel.focusButtonState.set(ViewStatus.InActive)
                    it.data?.let { config ->
                        onlineViewModel.applyOnlineSetting(config)
                    }
                    layoutMode?.let { direction ->
                        controlView.setDirection(direction)
                    }
                    controlView.show(childFragmentManager, "OnlineFragment")
                    // The confirmation closes itself after 1000 ms through dialogHandler.
                    dialogHandler.postDelayed({ controlView.dismiss() }, 1000L)
                }
                ResultState.ERROR -> {
                    albumDialog.dismiss()
                    Logger.debug("OnlineFragment", "qrsqrsqrs77777777777777777777777777777777777")
                    onlineViewModel.focusButtonState.set(ViewStatus.InActive)
                }
                ResultState.LOADING -> {
                    layoutMode?.let { direction ->
                        albumDialog.setDirection(direction)
                    }
                    albumDialog.show(childFragmentManager, "OnlineFragment")
                    Logger.debug("OnlineFragment", "qrsqrsqrs888888888888888888888888888888888888")
                }
                else -> {}
            }
        }
        // Opens or closes one adjustment panel per clicked button. Each branch hides the other
        // panels, sets the other buttons inactive, toggles its own button, and places the seek bar
        // thumb at the current index.
        observeLiveData(onlineViewModel.playbackIndex) { id ->
            textShowView?.let { it.makeInvisible() }
            imageShowView?.let { it.makeInvisible() }
            when (id) {
                // Brightness: the tick count comes from brightnessLevel, and the thumb goes to
                // index * 100 / (ticks - 1).
                R.id.btnBrightness -> {
                    "\u4eae\u5ea6${onlineViewModel.steplessZoomValue}"
                    onlineBinding.seekBarBottom.visibility = View.GONE
                    onlineBinding.seekBarScale.visibility = View.GONE
                    onlineBinding.constraintContainer.visibility = View.GONE
                    onlineViewModel.recordButtonState.set(ViewStatus.InActive)
                    onlineViewModel.ptzButtonState.set(ViewStatus.InActive)
                    onlineViewModel.zoomButtonState.set(ViewStatus.InActive)
                    when (onlineViewModel.brightnessLevel) {
                        // Worked example for three ticks: index 1 gives 100 / 2 = 50.
                        RangingLevel.LV3 -> {
                            onlineBinding.seekBarTop.setTickCount(3)
                            if (onlineViewModel.captureButtonState.get() == ViewStatus.Active) {
                                onlineViewModel.captureButtonState.set(ViewStatus.InActive)
                            } else {
                                onlineViewModel.captureButtonState.set(ViewStatus.Active)
                            }
                            Logger.debug("OnlineFragment", "\u4eae\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.brightnessIndex}")
                            when (onlineViewModel.brightnessIndex) {
                                0 -> onlineBinding.seekBarTop.setProgress(0.0f)
                                1 -> onlineBinding.seekBarTop.setProgress(50.0f)
                                2 -> onlineBinding.seekBarTop.setProgress(100.0f)
                            }
                        }
                        // Worked example for five ticks: index 3 gives 3 * 100 / 4 = 75.
                        RangingLevel.LV5 -> {
                            onlineBinding.seekBarTop.setTickCount(5)
                            if (onlineViewModel.captureButtonState.get() == ViewStatus.Active) {
                                onlineViewModel.captureButtonState.set(ViewStatus.InActive)
                            } else {
                                onlineViewModel.captureButtonState.set(ViewStatus.Active)
                            }
                            Logger.debug("OnlineFragment", "\u4eae\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.brightnessIndex}")
                            when (onlineViewModel.brightnessIndex) {
                                0 -> onlineBinding.seekBarTop.setProgress(0.0f)
                                1 -> onlineBinding.seekBarTop.setProgress(25.0f)
                                2 -> onlineBinding.seekBarTop.setProgress(50.0f)
                                3 -> onlineBinding.seekBarTop.setProgress(75.0f)
                                4 -> onlineBinding.seekBarTop.setProgress(100.0f)
                            }
                        }
                        // Ten ticks divide the bar into nine steps, so index 1 is 100 / 9, about
                        // 11.111111, and index 9 is 100.
                        RangingLevel.LV10 -> {
                            onlineBinding.seekBarTop.setTickCount(10)
                            if (onlineViewModel.captureButtonState.get() == ViewStatus.Active) {
                                onlineViewModel.captureButtonState.set(ViewStatus.InActive)
                            } else {
                                onlineViewModel.captureButtonState.set(ViewStatus.Active)
                            }
                            Logger.debug("OnlineFragment", "\u4eae\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.brightnessIndex}")
                            when (onlineViewModel.brightnessIndex) {
                                0 -> onlineBinding.seekBarTop.setProgress(0.0f)
                                1 -> onlineBinding.seekBarTop.setProgress(11.111111f)
                                2 -> onlineBinding.seekBarTop.setProgress(22.222221f)
                                3 -> onlineBinding.seekBarTop.setProgress(33.333332f)
                                4 -> onlineBinding.seekBarTop.setProgress(44.444443f)
                                5 -> onlineBinding.seekBarTop.setProgress(55.555557f)
                                6 -> onlineBinding.seekBarTop.setProgress(66.666664f)
                                7 -> onlineBinding.seekBarTop.setProgress(77.77778f)
                                8 -> onlineBinding.seekBarTop.setProgress(88.888885f)
                                9 -> onlineBinding.seekBarTop.setProgress(100.0f)
                            }
                        }
                        else -> {}
                    }
                }
                // Contrast uses the lower seek bar, with its tick count also taken from
                // brightnessLevel and its thumb from contrastIndex.
                R.id.btnContrast -> {
                    "\u5bf9\u6bd4\u5ea6${onlineViewModel.steplessZoomValue}"
                    onlineBinding.seekBarTop.visibility = View.GONE
                    onlineBinding.seekBarScale.visibility = View.GONE
                    onlineBinding.constraintContainer.visibility = View.GONE
                    onlineViewModel.captureButtonState.set(ViewStatus.InActive)
                    onlineViewModel.ptzButtonState.set(ViewStatus.InActive)
                    onlineViewModel.zoomButtonState.set(ViewStatus.InActive)
                    when (onlineViewModel.brightnessLevel) {
                        RangingLevel.LV3 -> {
                            onlineBinding.seekBarBottom.setTickCount(3)
                            if (onlineViewModel.recordButtonState.get() == ViewStatus.Active) {
                                onlineViewModel.recordButtonState.set(ViewStatus.InActive)
                            } else {
                                onlineViewModel.recordButtonState.set(ViewStatus.Active)
                            }
                            Logger.debug("OnlineFragment", "\u5bf9\u6bd4\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.contrastIndex}")
                            when (onlineViewModel.contrastIndex) {
                                0 -> onlineBinding.seekBarBottom.setProgress(0.0f)
                                1 -> onlineBinding.seekBarBottom.setProgress(50.0f)
                                2 -> onlineBinding.seekBarBottom.setProgress(100.0f)
                            }
                        }
                        RangingLevel.LV5 -> {
                            onlineBinding.seekBarBottom.setTickCount(5)
                            if (onlineViewModel.recordButtonState.get() == ViewStatus.Active) {
                                onlineViewModel.recordButtonState.set(ViewStatus.InActive)
                            } else {
                                onlineViewModel.recordButtonState.set(ViewStatus.Active)
                            }
                            Logger.debug("OnlineFragment", "\u5bf9\u6bd4\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.contrastIndex}")
                            when (onlineViewModel.contrastIndex) {
                                0 -> onlineBinding.seekBarBottom.setProgress(0.0f)
                                1 -> onlineBinding.seekBarBottom.setProgress(25.0f)
                                2 -> onlineBinding.seekBarBottom.setProgress(50.0f)
                                3 -> onlineBinding.seekBarBottom.setProgress(75.0f)
                                4 -> onlineBinding.seekBarBottom.setProgress(100.0f)
                            }
                        }
                        // Same nine-step layout as the brightness bar: index 7 gives 700 / 9,
                        // about 77.77778.
                        RangingLevel.LV10 -> {
                            onlineBinding.seekBarBottom.setTickCount(10)
                            if (onlineViewModel.recordButtonState.get() == ViewStatus.Active) {
                                onlineViewModel.recordButtonState.set(ViewStatus.InActive)
                            } else {
                                onlineViewModel.recordButtonState.set(ViewStatus.Active)
                            }
                            Logger.debug("OnlineFragment", "\u5bf9\u6bd4\u5ea6\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.contrastIndex}")
                            when (onlineViewModel.contrastIndex) {
                                0 -> onlineBinding.seekBarBottom.setProgress(0.0f)
                                1 -> onlineBinding.seekBarBottom.setProgress(11.111111f)
                                2 -> onlineBinding.seekBarBottom.setProgress(22.222221f)
                                3 -> onlineBinding.seekBarBottom.setProgress(33.333332f)
                                4 -> onlineBinding.seekBarBottom.setProgress(44.444443f)
                                5 -> onlineBinding.seekBarBottom.setProgress(55.555557f)
                                6 -> onlineBinding.seekBarBottom.setProgress(66.666664f)
                                7 -> onlineBinding.seekBarBottom.setProgress(77.77778f)
                                8 -> onlineBinding.seekBarBottom.setProgress(88.888885f)
                                9 -> onlineBinding.seekBarBottom.setProgress(100.0f)
                            }
                        }
                        else -> {}
                    }
                }
                // Zoom: a device with stepless digital zoom gets the continuous seek bar;
                // otherwise the tick-based scale bar is used with zoomLevel and saturationIndex.
                R.id.btnZoom -> {
                    Logger.debug("OnlineFragment", "ifSupportSteplessZoom: ${onlineViewModel.steplessZoomSupported.value}")
                    if (onlineViewModel.steplessZoomSupported.value == true) {
                        onlineViewModel.steplessDigitSwitch.set(true)
                        onlineBinding.seekBarTop.visibility = View.GONE
                        onlineBinding.seekBarBottom.visibility = View.GONE
                        onlineBinding.seekBarScale.visibility = View.GONE
                        onlineViewModel.captureButtonState.set(ViewStatus.InActive)
                        onlineViewModel.recordButtonState.set(ViewStatus.InActive)
                        onlineViewModel.zoomButtonState.set(ViewStatus.InActive)
                        // The zoom button is the PTZ button state here; a second tap on it closes
                        // the panel again.
                        if (onlineViewModel.ptzButtonState.get() == ViewStatus.Active) {
                            onlineViewModel.ptzButtonState.set(ViewStatus.InActive)
                        } else {
                            onlineViewModel.ptzButtonState.set(ViewStatus.Active)
                        }
                        // The labels show the zoom range as a factor: (value + 10) / 10
                        val maxLabel = onlineViewModel.steplessZoomMax + 10
                        // Worked example: steplessZoomMax 30 labels (30 + 10) / 10 = 4x and
                        // steplessZoomMin 0 labels 1x; integer division makes a max of 25 read 3x.
                        val minLabel = onlineViewModel.steplessZoomMin + 10
                        onlineBinding.seekBar.max = onlineViewModel.steplessZoomMax
                        // SeekBar.setMin exists only from API 26; on older devices the minimum
                        // stays 0.
                        if (Build.VERSION.SDK_INT >= 26) {
                            onlineBinding.seekBar.min = onlineViewModel.steplessZoomMin
                        }
                        onlineBinding.textFifth.text = "${maxLabel / 10}x"
                        onlineBinding.tvZoomMin.text = "${minLabel / 10}x"
                        onlineBinding.seekBar.progress = onlineViewModel.steplessZoomValue
                        // A new listener replaces the previous one each time the panel opens.
                        onlineBinding.seekBar.setOnSeekBarChangeListener(ZoomSeekBarListener(this))
                    } else {
                        onlineViewModel.steplessDigitSwitch.set(false)
                        onlineBinding.seekBarTop.visibility = View.GONE
                        onlineBinding.seekBarBottom.visibility = View.GONE
                        onlineBinding.constraintContainer.visibility = View.GONE
                        onlineViewModel.captureButtonState.set(ViewStatus.InActive)
                        onlineViewModel.recordButtonState.set(ViewStatus.InActive)
                        onlineViewModel.zoomButtonState.set(ViewStatus.InActive)
                        when (onlineViewModel.zoomLevel) {
                            ScaleLevel.LV3 -> {
                                onlineBinding.seekBarScale.setTickCount(3)
                                if (onlineViewModel.ptzButtonState.get() == ViewStatus.Active) {
                                    onlineViewModel.ptzButtonState.set(ViewStatus.InActive)
                                } else {
                                    onlineViewModel.ptzButtonState.set(ViewStatus.Active)
                                }
                                Logger.debug("OnlineFragment", "124\u7535\u5b50\u53d8\u500d\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.saturationIndex}")
                                when (onlineViewModel.saturationIndex) {
                                    0 -> onlineBinding.seekBarScale.setProgress(0.0f)
                                    1 -> onlineBinding.seekBarScale.setProgress(50.0f)
                                    2 -> onlineBinding.seekBarScale.setProgress(100.0f)
                                }
                            }
                            // Four ticks give three steps: index 2 is 200 / 3, about 66.666664.
                            ScaleLevel.LV4 -> {
                                onlineBinding.seekBarScale.setTickCount(4)
                                if (onlineViewModel.ptzButtonState.get() == ViewStatus.Active) {
                                    onlineViewModel.ptzButtonState.set(ViewStatus.InActive)
                                } else {
                                    onlineViewModel.ptzButtonState.set(ViewStatus.Active)
                                }
                                Logger.debug("OnlineFragment", "1248\u7535\u5b50\u53d8\u500d\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.saturationIndex}")
                                when (onlineViewModel.saturationIndex) {
                                    0 -> onlineBinding.seekBarScale.setProgress(0.0f)
                                    1 -> onlineBinding.seekBarScale.setProgress(33.333332f)
                                    2 -> onlineBinding.seekBarScale.setProgress(66.666664f)
                                    3 -> onlineBinding.seekBarScale.setProgress(100.0f)
                                }
                            }
                            ScaleLevel.LV5 -> {
                                onlineBinding.seekBarScale.setTickCount(5)
                                if (onlineViewModel.ptzButtonState.get() == ViewStatus.Active) {
                                    onlineViewModel.ptzButtonState.set(ViewStatus.InActive)
                                } else {
                                    onlineViewModel.ptzButtonState.set(ViewStatus.Active)
                                }
                                Logger.debug("OnlineFragment", "124816\u7535\u5b50\u53d8\u500d\u7684\u7d22\u5f15\u503conlineViewModel.scaleIndex is: ${onlineViewModel.saturationIndex}")
                                when (onlineViewModel.saturationIndex) {
                                    0 -> onlineBinding.seekBarScale.setProgress(0.0f)
                                    1 -> onlineBinding.seekBarScale.setProgress(25.0f)
                                    2 -> onlineBinding.seekBarScale.setProgress(50.0f)
                                    3 -> onlineBinding.seekBarScale.setProgress(75.0f)
                                    4 -> onlineBinding.seekBarScale.setProgress(100.0f)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                // Palette: a second tap closes the chooser. Otherwise the other panels are hidden
                // and a layout is picked by image mode: pseudo colour only, fusion only, or both.
                R.id.btnPalette -> {
                    "\u4f2a\u5f69${onlineViewModel.steplessZoomValue}"
                    if (onlineViewModel.zoomButtonState.get() == ViewStatus.Active) {
                        onlineViewModel.zoomButtonState.set(ViewStatus.InActive)
                    } else {
                        onlineBinding.seekBarTop.visibility = View.GONE
                        onlineBinding.seekBarBottom.visibility = View.GONE
                        onlineBinding.seekBarScale.visibility = View.GONE
                        onlineBinding.constraintContainer.visibility = View.GONE
                        Analytics.trackEventEnd("PreView_Palettes")
                        val value = onlineViewModel.pseudoFuseState.value
                        val typeLog = "pseudoFuseTypepseudoFuseType is : $value"
                        val layoutId = when (value) {
                            ImageMode.Pseudo -> R.layout.pseudo_color_panel
                            ImageMode.Fuse -> R.layout.fusion_panel
                            else -> R.layout.pseudo_color_fusion_panel
                        }
                        imageShowView?.pseudoSupportList = onlineViewModel.pseudoColorList
                        imageShowView?.fuseSupportList = onlineViewModel.fuseModeList
                        // In the combined layout the pseudo colours come first, so a fusion entry
                        // is offset by their count. Example: ten pseudo colours and fuseModeIndex
                        // 2 select entry 12; fuseModeIndex 0 selects the pseudo colour at
                        // pseudoColorIndex.
                        val index = when (value) {
                            ImageMode.Pseudo -> onlineViewModel.pseudoColorIndex
                            ImageMode.Fuse -> onlineViewModel.fuseModeIndex
                            else -> if (onlineViewModel.fuseModeIndex == 0) {
                                onlineViewModel.pseudoColorIndex
                            } else {
                                onlineViewModel.fuseModeIndex + onlineViewModel.pseudoColorList.size
                            }
                        }
                        imageShowView?.setupLayout(layoutId, index)?.setSelectListener(ModeChangeListener(value, this))
                        onlineBinding.imageShow.makeVisible()
                        // Other action buttons are reset before the zoom button state marks the
                        // palette as the open panel.
                        onlineViewModel.resetCriticalButtons()
                        onlineViewModel.zoomButtonState.set(ViewStatus.Active)
                        isPaletteShowing = true
                        layoutMode?.let { direction ->
                            imageShowView?.containerViewGroup?.let { it.rotateViewGroups(false, direction) }
                            imageShowView?.containerViewGroup?.let { it.rotateViewGroups(false, direction) }
                        }
                    }
                }
            }
        }
        // A refresh state hides the overlays, resets the buttons and hands the back press to the
        // activity.
        observeLiveData(onlineViewModel.refreshState) {
            textShowView?.makeInvisible()
            imageShowView?.makeInvisible()
            onlineViewModel.resetCriticalButtons()
            requireActivity().onBackPressed()
        }
        // Loads the device thumbnail into imageRounded1, falling back to the default album image
        // on error.
        observeLiveData(onlineViewModel.deviceNameResult) {
            when (it.status) {
                ResultState.SUCCESS -> Glide.with(this).load(it.data).into(onlineBinding.imageRounded1)
                ResultState.ERROR -> Glide.with(this).load(R.drawable.ic_album_default).into(onlineBinding.imageRounded1)
                else -> {}
            }
        }
        // false stops a running recording for OnStopPressed. true starts recording only when at
        // least 512 MB are free; below that a dialog explains the lack of storage.
        observeLiveData(onlineViewModel.sceneFlag) { isOn ->
            if (!isOn) {
                runGuarded(OnlineFragmentEvent.OnStopPressed) {}
            } else if (hasEnoughStorage(512)) {
                ConfirmDialog(requireContext(), R.style.DialogTheme)
                    .setTitleRes(R.string.StorageLowTitle)
                    .setMessageRes(R.string.StorageLowMessage)
                    .setConfirmListener { it.dismiss() }
                    .show()
            } else {
                livePlayController?.startRecord()
            }
        }
        // The recording time limit stops the recording and then shows a dialog whose message is
        // formatted with 120.
        observeLiveData(onlineViewModel.infoStatus) {
            runGuarded(OnlineFragmentEvent.OnTimeLimitArrived) {}
            CommonAlertDialog()
                .setTitle(resources.getString(R.string.EndOfTheRecording))
                .setContent(String.format(getString(R.string.PreviewRecodeTimeReach), 120))
                .setSecondaryText(resources.getString(R.string.IKnow))
                .setPrimaryButtonGone()
                .setRightClickListener(DialogDismissAction())
                .show(childFragmentManager, tag)
        }
        // Whether manual ranging is available decides if the ranging frame is shown. When it is
        // not, capture is disallowed and the remaining toolbar buttons are spaced again.
        observeLiveData(onlineViewModel.manualRangingLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    // A null payload counts as unavailable.
                    onlineViewModel.manualEnabled.value = it.data ?: false
                    if (onlineViewModel.manualEnabled.value == true) {
                        onlineBinding.frameSecond.visibility = View.VISIBLE
                        Logger.debug("OnlineFragment", "\u63a7\u5236\u6fc0\u5149\u6d4b\u8ddd\u56fe\u6807\u7684\u663e\u793a\u4e0e\u9690\u85cf")
                    } else {
                        onlineBinding.frameSecond.visibility = View.GONE
                        onlineViewModel.disallowCapture()
                        updateToolbarIcons()
                    }
                    if (onlineViewModel.manualEnabled.value == true) {
                        if (isManualRangingEnabled) {
                            Logger.debug("OnlineFragment", "isManualRangingEnabledisManualRangingEnabled: $isManualRangingEnabled")
                            Logger.debug("OnlineFragment", "\u8bbe\u7f6e\u6fc0\u5149\u6d4b\u8ddd\u4e3a\u5f00\u542f\uff01")
                        } else {
                            Logger.debug("OnlineFragment", "isManualRangingEnabledisManualRangingEnabled: $isManualRangingEnabled")
                            Logger.debug("OnlineFragment", "\u8bbe\u7f6e\u6fc0\u5149\u6d4b\u8ddd\u4e3a\u5173\u95ed\uff01")
                        }
                    }
                }
                ResultState.ERROR -> {
                    try {
                        if (isAdded) {
                            it.error
                        }
                    } catch (e: Exception) {
                        Logger.debug("OnlineFragment", e.toString())
                    }
                }
                else -> {}
            }
        }
        // Records whether stepless digital zoom is supported and then asks for its range and
        // current value, whose observers act only when support is true.
        observeLiveData(onlineViewModel.steplessDigitLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    onlineViewModel.steplessZoomSupported.value = it.data?.isSupportGetSteplessDigitalZoom
                    Logger.debug("OnlineFragment", "ifSupportSteplessZoomCheck: ${onlineViewModel.steplessZoomSupported.value}")
                    onlineViewModel.requestZoomRange()
                    onlineViewModel.requestZoomValue()
                    // The zoom button is hidden only when neither stepless zoom nor digital zoom
                    // is supported.
                    if (onlineViewModel.steplessZoomSupported.value == false) {
                        if (!SettingConfig.instance.isSupportDigitalZoom) {
                            Logger.debug("OnlineFragment", "TuvIsSupportDigitalZoom : ${SettingConfig.instance.isSupportDigitalZoom}")
                            onlineBinding.imageSeventh.visibility = View.GONE
                        }
                    }
                }
                else -> {}
            }
        }
        // Stores the stepless zoom default, maximum and minimum, each turned to Int, when stepless
        // zoom is supported.
        observeLiveData(onlineViewModel.zoomRangeLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    if (onlineViewModel.steplessZoomSupported.value == true) {
                        onlineViewModel.steplessDigitSwitch.set(true)
                        it.data?.let { range -> onlineViewModel.updateSteplessZoomDefault(range.def.toInt()) }
                        it.data?.let { range -> onlineViewModel.updateSteplessZoomMax(range.max.toInt()) }
                        it.data?.let { range -> onlineViewModel.updateSteplessZoomMin(range.min.toInt()) }
                    }
                }
                else -> {}
            }
        }
        // Stores the device's current zoom ratio for the stepless seek bar; a null payload or
        // ratio throws at the !!, which the observer does not catch.
        observeLiveData(onlineViewModel.zoomValueLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    if (onlineViewModel.steplessZoomSupported.value == true) {
                        Logger.debug("OnlineFragment", "The current zoomRadio of the device:${it.data?.zoomRadio}")
                        onlineViewModel.updateSteplessZoomValue(it.data?.zoomRadio!!)
                    }
                }
                else -> {}
            }
        }
        // Result of setting the zoom: success closes the busy dialog, and an error also puts the
        // seek bar back to the last accepted value and shows a toast.
        observeLiveData(onlineViewModel.zoomPutLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> sightStatusDialog.dismiss()
                ResultState.ERROR -> {
                    sightStatusDialog.dismiss()
                    onlineBinding.seekBar.progress = onlineViewModel.lastSteplessZoomValue
                    showErrorDialogToast(R.string.SetFailed)
                }
                ResultState.LOADING -> {
                    // Showing a DialogFragment that is already added throws, so a second loading
                    // state returns here.
                    if (sightStatusDialog.isAdded) {
                        return@observeLiveData
                    }
                    layoutMode?.let { direction ->
                        sightStatusDialog.setDirection(direction)
                    }
                    sightStatusDialog.show(childFragmentManager, "OnlineFragment")
                }
                else -> {}
            }
        }
        // An opened manual range activates PTZ adjustment and marks ranging as running; a closed
        // one opens the bottom sheet on its mode list and marks it stopped.
        observeLiveData(onlineViewModel.manualRangeLiveData) {
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            it.data?.let { opened ->
                                if (opened) {
                                    onlineViewModel.activatePtzAdjust()
                                    isRangingRunning = true
                                } else {
                                    configModel?.let { model ->
                                        model.secondRow.visibility = View.VISIBLE
                                        model.secondContainer.visibility = View.GONE
                                    }
                                    bottomSheetDialog?.show()
                                    isRangingRunning = false
                                }
                            }
                        }
                        ResultState.ERROR -> {
                            it.error?.let { error ->
                                showErrorDialogToast(requireContext().getXmlErrorMessage(error.errorCode))
                                Logger.debug(
                                    "OnlineFragment",
                                    "\u6fc0\u5149\u6d4b\u8ddd \u9519\u8bef\u7801\u8fd4\u56de\uff1a " + requireContext().getXmlErrorMessage(error.errorCode)
                                )
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Logger.debug("OnlineFragment", e.toString())
            }
        }
        // Profile search availability: without it recording is disallowed and the toolbar is
        // spaced again; with it the sixth button is shown.
        observeLiveData(onlineViewModel.profileSearchLiveData) {
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            onlineViewModel.searchEnabled.value = it.data ?: false
                            if (onlineViewModel.searchEnabled.value != true) {
                                onlineViewModel.disallowRecord()
                                updateToolbarIcons()
                            } else {
                                onlineBinding.imageSixth.visibility = View.VISIBLE
                            }
                        }
                        ResultState.ERROR -> {
                            try {
                                it.error
                            } catch (e: Exception) {
                                Logger.debug("OnlineFragment", e.toString())
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Logger.debug("OnlineFragment", e.toString())
            }
        }
        // Result of setting manual ranging: success or a non-null error closes the busy dialog and
        // sets the PTZ adjust button inactive; loading shows the busy dialog once.
        observeLiveData(onlineViewModel.manualPutLiveData) {
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            sightStatusDialog?.dismiss()
                            onlineViewModel.ptzAdjustButtonState.set(ViewStatus.InActive)
                            Logger.debug("OnlineFragment", "\u6fc0\u5149\u6d4b\u8ddd\u8bbe\u7f6e\u6210\u529f\uff01")
                        }
                        ResultState.ERROR -> {
                            if (it.error != null) {
                                sightStatusDialog?.dismiss()
                                onlineViewModel.ptzAdjustButtonState.set(ViewStatus.InActive)
                                Logger.debug("OnlineFragment", "\u6fc0\u5149\u6d4b\u8ddd\u8bbe\u7f6e\u9519\u8bef\uff01")
                            }
                        }
                        ResultState.LOADING -> {
                            if (sightStatusDialog.isAdded) {
                                return@observeLiveData
                            }
                            layoutMode?.let { direction ->
                                sightStatusDialog.setDirection(direction)
                            }
                            sightStatusDialog?.show(childFragmentManager, "OnlineFragment")
                            Logger.debug("OnlineFragment", "\u6fc0\u5149\u6d4b\u8ddd\u8bbe\u7f6e\u6b63\u5728\u8bbe\u7f6e\uff01")
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Logger.debug("OnlineFragment", e.toString())
            }
        }
        // Each emission is wrapped in an Event, so onSettingLoaded handles a setting only once
        // even when LiveData delivers it again to a new view.
        onlineViewModel.onlineInfoLiveData.observe(viewLifecycleOwner, Observer {
            onSettingLoaded(it)
        })
        // Result of an image parameter update: success applies the returned setting and refreshes
        // the toolbar icons; every state but loading closes the busy dialog.
        observeLiveData(onlineViewModel.updateLiveData) { resource ->
            when (resource.state) {
                ResultState.SUCCESS -> {
                    sightStatusDialog.dismiss()
                    Logger.debug("OnlineFragment", "qrsqrsqrsBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB")
                    resource.data?.let { config ->
                        onlineViewModel.applyOnlineSetting(config)
                        updateStatusIcons()
                    }
                }
                ResultState.ERROR -> {
                    sightStatusDialog.dismiss()
                    Logger.debug("OnlineFragment", "qrsqrsqrsCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC")
                }
                ResultState.LOADING -> {
                    if (sightStatusDialog.isAdded) {
                        return@observeLiveData
                    }
                    layoutMode?.let { direction ->
                        sightStatusDialog.setDirection(direction)
                    }
                    sightStatusDialog.show(childFragmentManager, "OnlineFragment")
                    Logger.debug("OnlineFragment", "qrsqrsqrsDDDDDDDDDDDDDDDDDDDDDDDDDDDD")
                }
                else -> {}
            }
        }
        // First reaction to a lost device: a toast now, then navigate up after one second if the
        // fragment is still added.
        observeLiveData(onlineViewModel.dismissEvent) {
            showErrorDialogToast(R.string.ConnectFailed)
            dialogHandler.postDelayed({
                if (isAdded) {
                    findNavController().navigateUp()
                }
            }, 1000L)
        }
        // Pending work is cancelled and the animation container is reset before anything is
        // released. An active recording is stopped before onlineViewModel.disableAllActionButtons(), and
        // isDisconnected is set only after the player view is reset.
        observeLiveData(onlineViewModel.dismissEvent) {
            cancelPendingAnimations()
            Logger.debug("OnlineFragment", "qrsqrsqrsEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE")
            onlineBinding.displayWindow.reset()
            if (isPaused) {
                // OnFragmentPauseInvoke makes stopRecording skip livePlayController.stopRecord;
                // the stopPlayback call below then stops the controller as a whole.
                runGuarded(OnlineFragmentEvent.OnFragmentPauseInvoke) {}
            }
            onlineViewModel.disableAllActionButtons()
            stopPlayback()
            isReleased = true
        }
        // Emitted after a photo is loaded into imageEighth. When isSoundEnabled is false, a copy
        // of that drawable is added over the video and shrunk to nothing in 300 ms while the
        // thumbnail loads the new picture.
        observeLiveData(onlineViewModel.capturedPicture) { path ->
            if (!isSoundEnabled) {
                val view = ImageView(context)
                // Reading the drawable here works because onCaptureSuccess emits only from
                // onResourceReady, after the new photo is in imageEighth.
                view.setImageDrawable(onlineBinding.imageEighth.drawable)
                val width = onlineBinding.imageEighth.width
                val height = onlineBinding.imageEighth.height
                val params = ViewGroup.LayoutParams(width, height)
                onlineBinding.displayWindow.addView(view, params)
                val set = AnimatorSet()
                set.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f)
                )
                set.duration = 300L
                set.start()
                Glide.with(this).load(path).into(onlineBinding.imageRounded1)
            } else {
                // With the animation skipped, the thumbnail loads deviceName instead of
                // the emitted path.
                Glide.with(requireContext()).load(deviceName).into(onlineBinding.imageRounded1)
            }
        }
        // A device with at least one audio input marks audio as enabled; onPlaySuccess enables the
        // controller when the value is false.
        observeLiveData(onlineViewModel.audioLiveData) {
            when (it.state) {
                ResultState.SUCCESS -> {
                    it.data?.let { cap ->
                        if (cap.audioInputNums > 0) {
                            onlineViewModel.audioEnabled.value = true
                        } else {
                            onlineViewModel.audioEnabled.value = false
                        }
                    }
                }
                ResultState.ERROR -> {
                    try {
                        if (isAdded) {
                            it.error
                        }
                    } catch (e: Exception) {
                        Logger.debug("OnlineFragment", e.toString())
                    }
                }
                else -> {}
            }
        }
        // Called last, so every observer above is registered before the capability results come
        // back.
        onlineViewModel.refreshCapabilities()
    }

    private var isSaveAllowed = false

    private var isSettingPending = false

    private var screenHandle = 0

    /**
     * Built on first use with viewModelFactory, so the factory from onCreate must be set before a
     * recording starts or stops.
     */
    private val permissionManager: PermissionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PermissionViewModel::class.java)
    }

    /**
     * Asks the model to refresh, hides the overlays and turns the device info toggle on.
     */
    private fun resetPreview() {
        onlineViewModel.refreshRequest.postValue(Event(Unit))
        textShowView?.makeInvisible()
        imageShowView?.makeInvisible()

        onlineViewModel.deviceInfoToggle.set(true)
    }

    // 0 and 1 toggle between each other, 2 is the capture state
    private fun onCaptureModeChanged(mode: Int?) {
        // The observer uses the activity as owner and can fire while the fragment is detached;
        // requireContext would throw there, so isAdded guards and the catch logs anything else.
        try {
            if (isAdded) {
                when (mode) {
                    0 -> {
                        onlineBinding.imageRounded3.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.capture_default)
                        )
                        onlineBinding.imageFifth.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.button_mode_off)
                        )
                    }
                    1 -> {
                        onlineBinding.imageRounded3.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.indicator_mode_on)
                        )
                        onlineBinding.imageFifth.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.button_mode_on)
                        )
                    }
                    2 -> {
                        onlineBinding.imageRounded3.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.indicator_active)
                        )
                        onlineBinding.imageFifth.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.capture_default)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e("OnlineFragment", e.toString())
        }
    }

    /**
     * Logs in again only when a login model is present; the answer comes back through
     * loginLiveData.
     */
    private fun applyLoginInfo() {
        onlineViewModel.loginInfoModel?.let { login ->
            onlineViewModel.login(login)
        }
    }

    /**
     * getContentIfNotHandled returns null for an event already consumed, so re-delivered settings
     * are skipped. Success dismisses the loading view, applies the setting and clears
     * isSettingPending.
     */
    private fun onSettingLoaded(event: Event<DataResource<OnlineSettingEntity>>) {
        val resource = event.getContentIfNotHandled()
        if (resource != null) {
            when (resource.state) {
                ResultState.SUCCESS -> {
                    loadingView?.dismiss()
                    onlineViewModel.applyOnlineSetting(resource.data)
                    updateStatusIcons()
                    isSettingPending = false
                }
                ResultState.ERROR -> {
                    onlineViewModel.deviceInfoToggle.set(true)
                    Logger.e("OnlineFragment", "devdevdev99999999999999999999999999999999")
                }
                ResultState.LOADING -> Logger.e("OnlineFragment", "devdevdevAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")
                else -> Unit
            }
        }
    }

    /**
     * Sends one analytics event with a single result parameter. Example: reportEvent("open",
     * "Preview_Laser") records Preview_Laser with result=open.
     */
    private fun reportEvent(result: String, event: String) {
        val params = HashMap<String, String>()
        params["result"] = result
        Analytics.trackEventWithParams(event, params)
    }

    /**
     * Wires back handling, album, close and capture clicks, and the touch handler for the preview.
     */
    private fun setupListeners() {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. With
        // isSaveAllowed false the page pops at once; otherwise showWithdrawDialog may stop a
        // recording first.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    textShowView?.makeInvisible()
                    imageShowView?.makeInvisible()

                    onlineViewModel.resetCriticalButtons()
                    if (!isSaveAllowed) {
                        findNavController().popBackStack()
                    } else {
                        showWithdrawDialog(OnlineFragmentEvent.OnBackPressed) {
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        )

        onlineBinding.textSixth.setOnClickListener { onAlbumClicked(it) }
        onlineBinding.imageClose.setOnClickListener { onImageCloseClicked(it) }
        // The binding attaches its own listeners on its first pass; it runs now, so this one stays.
        onlineBinding.executePendingBindings()
        onlineBinding.imageFifth.setOnClickListener { onCaptureClicked(it) }

        // Touching the top container or the video hides overlays but returns false, so the touch
        // still reaches those views.
        listOf(onlineBinding.constraintTop, onlineBinding.displayWindow).forEach {
            it.setOnTouchListener { v, event -> onPreviewTouch(v, event) }
        }
    }

    /**
     * Opens the remote album for this device through a deep link built from the serial number and
     * channel. Example: channel 1 gives a path ending in /<serialNo>/1.
     */
    private fun onAlbumClicked(view: View) {
        val uri = Uri.parse(
            "remoteAlbumGraph://remoteAlbumFragment/${onlineViewModel.deviceInfoEntry.serialNo}/${onlineViewModel.channelNo}"
        )
        findNavController().navigate(uri)
    }

    /**
     * Hides the image panel and its frames, and tells the model only when it still counts the
     * panel as shown.
     */
    private fun onImageCloseClicked(view: View) {
        onlineBinding.imageShow.makeInvisible()
        onlineBinding.frameFirst.visibility = View.GONE
        onlineBinding.frameFourth.visibility = View.GONE
        onlineBinding.layoutBottom.visibility = View.GONE
        if (onlineViewModel.imageShowing.value == true) {
            onlineViewModel.hideImageShow()
        }
    }

    /**
     * The capture control flips between modes 0 and 1. In mode 2 it takes a photo when at least
     * 128 MB are free, otherwise it shows the low-storage toast.
     */
    private fun onCaptureClicked(view: View) {
        when (onlineViewModel.ptzSpeedState.value) {
            0 -> onlineViewModel.ptzSpeedState.value = 1
            1 -> onlineViewModel.ptzSpeedState.value = 0
            2 -> {
                Logger.d("OnlineFragment", "takePictureOrVideoBtn clicked")
                // not enough free storage left for a capture
                if (freeRomMb < 128.0f) {
                    val context = requireContext()
                    context.showToastRes(R.string.lowStorageTip)
                } else {
                    livePlayController?.capture()
                }
            }
        }
    }

    /**
     * Any touch on the preview hides the overlays; the action buttons are reset only while the
     * orientation lock is off.
     */
    private fun onPreviewTouch(view: View, event: MotionEvent): Boolean {
        Logger.e("OnlineFragment", "OnTouchListener")
        textShowView?.makeInvisible()
        imageShowView?.makeInvisible()
        if (!onlineViewModel.isLoaded) {
            onlineViewModel.resetCriticalButtons()
        }
        return false
    }

    /**
     * Fits the stream into the container twice: portrait sizes into currentIndex by previousIndex,
     * and landscape sizes into the same box turned sideways. Each branch compares cross products
     * to learn which side limits the fit without dividing.
     */
    private fun computeLayoutSizes(rawWidth: Int, rawHeight: Int) {
        val params = onlineBinding.layoutRelative.layoutParams
        params.width = onlineViewModel.currentIndex
        params.height = onlineViewModel.previousIndex
        // Worked example: container 1080 by 1680 and a 640 by 480 stream give 1080 * 480 < 1680 *
        // 640, so previewWidth 1080 and previewHeight 1080 * 480 / 640 = 810.
        if (params.width * rawHeight >= params.height * rawWidth) {
            previewWidth = onlineViewModel.previousIndex * rawWidth / rawHeight
            previewHeight = onlineViewModel.previousIndex
        } else {
            previewHeight = onlineViewModel.currentIndex * rawHeight / rawWidth
            previewWidth = onlineViewModel.currentIndex
        }
        // Same example turned sideways: 1080 * 640 < 1680 * 480, so deviceIndex 1080 and endWidth
        // 1080 * 640 / 480 = 1440, which fits the 1680 wide landscape container.
        if (params.width * rawWidth >= params.height * rawHeight) {
            deviceIndex = onlineViewModel.previousIndex * rawHeight / rawWidth
            endWidth = onlineViewModel.previousIndex
        } else {
            endWidth = onlineViewModel.currentIndex * rawWidth / rawHeight
            deviceIndex = onlineViewModel.currentIndex
        }
    }

    private fun bindPlayerListener() {
        // The callback holds the fragment through a WeakReference, so the controller keeping the
        // callback does not keep the fragment.
        livePlayController?.setPlayCallback(PlayerCallback(WeakReference(this)))
    }

    private var lastTime = 0L

    /**
     * Inflates the bottom sheet layout without a parent, binds it to both view models, sets the
     * sound switch from the stored setting and puts the binding in a new BottomSheetDialog.
     * deviceSettingViewModel must already exist, which onViewCreated ensures before
     * onActivityCreated calls this.
     */
    private fun initView() {
        val binding = DataBindingUtil.inflate<TvisionOnlineBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.tvision_online,
            null,
            false
        )
        configModel = binding
        binding?.apply {
            lifecycleOwner = this@OnlineFragment
            setViewModel(deviceSettingViewModel)
            setPresenter(onlineViewModel)
            firstSwitch.isChecked = SettingConfig.getInstance().isAudioFrequencySwitch()
        }
        bottomSheetDialog = BottomSheetDialog(requireContext()).apply {
            setCanceledOnTouchOutside(true)
            configModel?.also { b ->
                val cm = b
                setContentView(cm.root)
            }
        }

        // 初始化镭射状态与模式
        deviceSettingViewModel.requestRangingMode()
        // Ranging mode and laser state are requested here; their results are handled by the
        // observers that observeViewModels registers right after.
        deviceSettingViewModel.requestLaserState()

        observeViewModels()
        bindListeners()
    }

    /**
     * Sets start and end margins both as relative margins and through setMargins, keeping top and
     * bottom, then reassigns the params so the view lays out again.
     */
    private fun setViewMargins(view: View, start: Int, end: Int) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = start
        layoutParams.marginEnd = end
        layoutParams.setMargins(start, layoutParams.topMargin, end, layoutParams.bottomMargin)
        view.layoutParams = layoutParams
    }

    /**
     * The sheet's first switch sends the laser state to the device, and the seventh label swaps
     * the sheet from the second row to the first.
     */
    private fun bindListeners() {
        configModel?.apply {
            firstSwitch.setOnCheckedChangeListener { _, isChecked ->
                deviceSettingViewModel.setLaserEnabled(isChecked)
            }
            seventhLabel.setOnClickListener {
                secondRow.visibility = View.GONE
                firstRow.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps the model's indices to toolbar icons: brightness and contrast take drawables 0 to 9 and
     * zoom takes 0 to 4; an index outside those ranges leaves the icon unchanged.
     */
    private fun updateStatusIcons() {
        // 亮度
        when (onlineViewModel.brightnessIndex) {
            0 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode0)
            1 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode1)
            2 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode2)
            3 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode3)
            4 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode4)
            5 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode5)
            6 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode6)
            7 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode7)
            8 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode8)
            9 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode9)
        }

        // 对比度
        when (onlineViewModel.contrastIndex) {
            0 -> onlineBinding.imageThird.setImageResource(R.drawable.level0)
            1 -> onlineBinding.imageThird.setImageResource(R.drawable.level1)
            2 -> onlineBinding.imageThird.setImageResource(R.drawable.level2)
            3 -> onlineBinding.imageThird.setImageResource(R.drawable.level3)
            4 -> onlineBinding.imageThird.setImageResource(R.drawable.level4)
            5 -> onlineBinding.imageThird.setImageResource(R.drawable.level5)
            6 -> onlineBinding.imageThird.setImageResource(R.drawable.level6)
            7 -> onlineBinding.imageThird.setImageResource(R.drawable.level7)
            8 -> onlineBinding.imageThird.setImageResource(R.drawable.level8)
            9 -> onlineBinding.imageThird.setImageResource(R.drawable.level9)
        }
        // The zoom icon follows saturationIndex only when manualEnabled is exactly false; true or
        // a null value shows the first icon.
        if (onlineViewModel.manualEnabled.value == false){
            when (onlineViewModel.saturationIndex) {
                0 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv0)
                1 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv1)
                2 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv2)
                3 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv3)
                4 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv4)
            }
        }else {
            onlineBinding.imageSeventh.setImageResource(R.drawable.lv0)
        }

        // 第五项：伪彩/融合图标与文本
        when (onlineViewModel.pseudoFuseState.value) {
            ImageMode.Pseudo, ImageMode.PseudoFuse -> {
                onlineBinding.imageFifth.setImageResource(R.drawable.pseudo_icon)
                onlineBinding.textFourth.setText(R.string.pseudo)
            }
            ImageMode.Fuse -> {
                onlineBinding.imageFifth.setImageResource(R.drawable.fuse_icon)
                onlineBinding.textFourth.setText(R.string.fuse)
            }
            else -> {
            }
        }

        onlineBinding.imageFirst.setImageResource(R.drawable.ranging_system_selection_photoview_icon)

        Logger.log("OnlineFragment", "wlpwlpwlpHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH")
        onlineBinding.imageEleventh.setImageResource(R.drawable.range_main_icon)
        Logger.log("OnlineFragment", "wlpwlpwIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII")
    }

    /**
     * When a recording is running, asks before leaving; on confirm the recording is stopped for
     * the given event, onAnsweredCall runs once the player reports the stop, and the capture mode
     * returns to 1. With no recording the action runs at once.
     */
    private fun showWithdrawDialog(event: OnlineFragmentEvent, onAnsweredCall: (() -> Unit)) {
        if (isPaused) {
            val titleId = R.string.aLiPay_AI_FTSW_0
            val contentId = R.string.Aerial_check
            val rightTextId = R.string.joinStartup
            CommonAlertDialog()
                .setTitle(resources.getString(titleId))
                .setContent(resources.getString(contentId))
                .setSecondaryText(resources.getString(rightTextId))
                .setLeftClickListener { it.dismiss() }
                .setRightClickListener {
                    val pageData = HashMap<String, String>().apply {
                        this["isWithdraw"] = "confirm"
                    }
                    // The confirm click is reported with isWithdraw=confirm.
                    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", pageData)
                    runGuarded(event, onAnsweredCall)
                    onlineViewModel.ptzSpeedState.value = 1
                    it.dismiss()
                }
                .show(childFragmentManager, tag)
        } else {
            onAnsweredCall.invoke()
        }
    }

    // Registers the observers for the results of the device setting view model.
    private fun observeViewModels() {
        // Clicks on ranging mode options reach onModeButtonClick through this LiveData.
        deviceSettingViewModel.previewViewData.observe(viewLifecycleOwner) {
            onModeButtonClick(it)
        }
        // Ranging time result: success marks manual ranging mode and selects the matching option.
        // The once mode selects the eighth cell; cycle times 15, 30, 60, 120 and 300 select the
        // fourth, fifth, seventh, third and sixth cells; a disabled ranging time selects the first
        // cell.
        observeSuccess(deviceSettingViewModel.getRangingTimeResult) { result ->
            when (result.state) {
                ResultState.SUCCESS -> {
                    result.data?.let { rangingTime ->
                        deviceSettingViewModel.isManualRangingMode.set(true)
                        Logger.info(TAG, "state is enable is" + rangingTime.enabled + " " + rangingTime.cycleTime)
                        if (rangingTime.enabled) {
                            configModel?.run {
                                if (deviceSettingViewModel.laserMode == "once") {
                                    configModel?.run {
                                        eighthCell.performClick()
                                    }
                                    // The once mode returns before the cycle time mapping so it is
                                    // not overridden by a cycle time option.
                                    return@observeSuccess
                                }
                                when (rangingTime.cycleTime) {
                                    15 -> fourthCell.performClick()
                                    30 -> fifthCell.performClick()
                                    60 -> seventhCell.performClick()
                                    120 -> thirdCell.performClick()
                                    300 -> sixthCell.performClick()
                                    else -> {
                                    }
                                }
                                return@observeSuccess
                            }
                        } else {
                            configModel?.run {
                                firstCell?.run {
                                    val selected = isSelected
                                }
                            }
                            configModel?.run {
                                firstCell.performClick()
                            }
                        }
                    }
                }

                ResultState.ERROR -> {
                    result.error?.errorCode?.let {
                        // Error code 23 from an added fragment turns manual ranging mode off;
                        // other codes leave it as it was.
                        if (it == 23 && isAdded) {
                            deviceSettingViewModel.isManualRangingMode.set(false)
                        }
                    }
                }

                else -> {
                }
            }
        }

        // Manual ranging state: false selects the first cell; true selects by laserMode, once the
        // eighth cell and continuous the second cell unless manual ranging mode is on, and any
        // other mode hides the title container.
        observeSuccess(deviceSettingViewModel.manualRangingResult) { managerResult ->

            try {
                if(!isAdded){
                    return@observeSuccess
                }
                managerResult.data?.let { state ->
                    Logger.info(TAG, "state is $state ${deviceSettingViewModel.laserMode}")
                    if (!state) {
                        configModel?.run {
                            firstCell.performClick()
                        }
                    } else {
                        when (deviceSettingViewModel.laserMode) {
                            "once" -> {
                                configModel?.run {
                                    eighthCell.performClick()
                                }
                            }

                            "continuous" -> {
                                if (!deviceSettingViewModel.isManualRangingMode.get()) {
                                    configModel?.run {
                                        secondCell.performClick()
                                    }
                                }
                            }

                            else -> {
                                configModel?.run {
                                    titleContainer.visibility = View.GONE
                                }
                            }
                        }
                    }
                    Logger.info(TAG, "获取到了激光测距的设置结果！isopen is ；$state")
                }

            }catch (e: Exception){
                Logger.info(TAG, "$e")
            }

        }
        observeSuccess(deviceSettingViewModel.getRangingModeResult) { rangingAbility ->
            Logger.info(TAG, "manualRangingModeResultState ${rangingAbility.state}")
            when (rangingAbility.state) {
                ResultState.SUCCESS -> {
                    // A mode missing anywhere in the chain of nullable fields skips both follow-up
                    // requests.
                    rangingAbility.data?.manualRangingCursor?.mode?.let { mode ->
                        Logger.info(TAG, "state is  $mode")
                        // The mode is stored first because both requests below are answered
                        // through observers that branch on deviceSettingViewModel.laserMode.
                        deviceSettingViewModel.laserMode = mode
                        deviceSettingViewModel.requestManualRanging()
                        deviceSettingViewModel.requestRangingTime()
                    }
                }

                ResultState.ERROR -> {
                    // handleIntResult runs its action only for code 0, and no action is passed
                    // here.
                    handleIntResult(rangingAbility.error?.errorCode)
                }

                else -> {
                }
            }
        }
        // Result of switching the laser: isStreaming mirrors the returned state and a null state
        // counts as off. Success reports open or close to analytics; an error with code 0 runs
        // ToggleSwitchAction.
        observeSuccess(deviceSettingViewModel.setLaserResult) { result ->
            try {
                if(!isAdded){
                    return@observeSuccess
                }
                Logger.debug(TAG, "OnlineFragment setLaserResult status ${result.state}")
                when (result.state) {
                    ResultState.SUCCESS -> {
                        val laserOn = result.data
                        if (laserOn != null) {
                            deviceSettingViewModel.isStreaming.set(laserOn)
                            if (laserOn) {
                                reportEvent("open", "Preview_Laser")
                            } else {
                                reportEvent("close", "Preview_Laser")
                            }
                        } else {
                            deviceSettingViewModel.isStreaming.set(false)
                        }
                    }
                    ResultState.ERROR -> {
                        Logger.info(TAG, "\u8bbe\u7f6e\u6fc0\u5149\u9519\u8bef ${result.error?.errorCode}")
                        handleIntResult(result.error?.errorCode, ToggleSwitchAction(this@OnlineFragment))
                    }
                    else -> {
                    }
                }
            }catch (e: Exception){
                Logger.info(TAG, "$e")
            }

        }
        // Result of reading the laser state: isStreaming mirrors it and a null state counts as
        // off.
        observeSuccess(deviceSettingViewModel.getLaserResult) { result ->
            try {
                if(!isAdded){
                    return@observeSuccess
                }
                Logger.debug(TAG, "OnlineFragment getLaserResult ${result.state}")
                when (result.state) {
                    ResultState.SUCCESS -> {
                        Logger.debug(TAG, "OnlineFragment getLaserResult data ${result.data}")
                        val laserOn = result.data
                        if (laserOn != null) {
                            deviceSettingViewModel.isStreaming.set(laserOn)
                        } else {
                            deviceSettingViewModel.isStreaming.set(false)
                        }
                    }
                    ResultState.ERROR -> {
                        Logger.info(TAG, "\u83b7\u53d6\u6fc0\u5149\u7ed3\u679c\u9519\u8bef ${result.error?.errorCode}")
                        handleIntResult(result.error?.errorCode)
                    }
                    else -> {
                    }
                }
            }catch (e: Exception){
                Logger.info(TAG, "$e")
            }

        }
        // Only the error state of a ranging mode change is acted on, through handleIntResult.
        observeSuccess(deviceSettingViewModel.putRangingModeResult) { result ->
            try {
                if (!isAdded) {
                    return@observeSuccess
                }
                when (result.state) {
                    ResultState.ERROR -> {
                        handleIntResult(result.error?.errorCode)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                Logger.info(TAG, "$e")
            }
        }

        // Status of the manual ranging setting: status code 4 sets searching and reads the
        // Bluetooth connection from subStatusCode; any other code clears searching and the
        // connection flag.
        observeSuccess(deviceSettingViewModel.setManualRangingResult) { result ->
            try {
                if (!isAdded) {
                    return@observeSuccess
                }
                when (result.state) {
                    ResultState.SUCCESS -> {
                        Logger.info(
                            TAG,
                            "deviceSettingViewModel.getSettingManualRangingResult(): ${deviceSettingViewModel.isManualRangingMode}"
                        )
                        Logger.info(
                            TAG, "status.statusCode is: ${
                                result.data?.statusCode
                            }${
                                "status.subStatusCode is: "
                            }${result.data?.subStatusCode}"
                        )
                        result.data?.let {
                            Logger.info(
                                TAG, "running:statusCode:${it.statusCode},subStatusCode:${it.subStatusCode}"

                            )
                            if (it.statusCode == 4) {
                                onlineViewModel.searching = true
                                Logger.info(TAG, "running:已检测出支持蓝牙")
                                // A subStatusCode that contains neither text leaves the stored
                                // connection flag as it was.
                                if (it.subStatusCode?.contains("bluetoothNotConnected") == true) {
                                    SettingConfig.lazyInstance.setBluetoothConnected(false)
                                    Logger.info(TAG, "running:已检测出支持蓝牙,未连接蓝牙")
                                } else if (it.subStatusCode?.contains("bluetoothConnected") == true) {
                                    SettingConfig.lazyInstance.setBluetoothConnected(true)
                                    Logger.info(TAG, "running:已检测出支持蓝牙,已连接蓝牙")
                                }
                            } else {
                                onlineViewModel.searching = false
                                SettingConfig.lazyInstance.setBluetoothConnected(false)
                                Logger.info(TAG, "running:已检测出不支持蓝牙")
                            }
                        }
                    }

                    ResultState.ERROR -> {
                        handleIntResult(result.error?.errorCode)
                    }

                    else -> {
                    }
                }
            } catch (e: Exception) {
                Logger.info(TAG, "$e")
            }
        }

        // A successful overlay change calls revertDateTimeOverlay; an error with code 0 runs
        // ResetDeviceSettingAction.
        observeSuccess(deviceSettingViewModel.putDateTimeOverlayResult) { result ->
            when (result.state) {
                ResultState.SUCCESS -> {
                    deviceSettingViewModel.revertDateTimeOverlay()
                }

                ResultState.ERROR -> {
                    handleIntResult(result.error?.errorCode, ResetDeviceSettingAction(this))
                }

                else -> {
                }
            }
        }
        // Null overlay values are skipped; others update the switches.
        deviceSettingViewModel.dateTimeOverlay.observe(viewLifecycleOwner) { overlay ->
            overlay?.let {
                onOverlayChanged(this, it)
            }
        }
        deviceSettingViewModel.is24HourStyle.observe(viewLifecycleOwner) { hour24Enabled ->
            hour24Enabled?.let {
                onSwitchStateChanged(this, it)
            }
        }
    }

    /**
     * 开启直播，并按设置开关声音
     */
    private fun startLiveAndAudio(){
        // A channel number of -1 skips building the play config and starting the stream, but the
        // sound setting below is still applied.
        if (onlineViewModel.channelNo != -1) {
            val serialNo = onlineViewModel.deviceInfoEntry.serialNo
            val liveStartParam = LiveStartParam(
                onlineViewModel.channelNo,
                serialNo,
                0,
                onlineViewModel.streamType,
                null)
            val liveConfig = LivePlayConfig(
                LiveSurface(onlineBinding.displayWindow.surfaceView),
                liveStartParam
            )
            // The play config uses the main stream of the channel with the controller's high play
            // level and the window's surface.
            liveConfig.setPlayLevel(PlayLevel.HIGH_LEVEL)
            livePlayController?.setPlayConfig(liveConfig)

            // isRunning keeps a second call from starting the controller twice; onStop clears it
            // so the next onResume starts again.
            if (!isRunning) {
                livePlayController?.start()
                isRunning = true
            }
        }

        val config = SettingConfig.getInstance()
        Logger.debug("OnlineFragment", "SettingConfig.INSTANCE.audioFrequencySwitchOpen is\uff1a " + config.audioFrequencySwitchOpen)

        // The stored sound switch decides whether sound opens, or pauses and closes, on the
        // window's current controller.
        if (config.audioFrequencySwitchOpen ){
            livePlayController = onlineBinding.displayWindow.livePlayController
            livePlayController?.openSound()
            Logger.debug("OnlineFragment","开启声音！")
        }
        else{
            livePlayController = onlineBinding.displayWindow.livePlayController
            livePlayController?.pauseAudio()
            livePlayController?.closeSound()
            Logger.debug("OnlineFragment","关闭声音！")
        }
    }

 /**
  * Handles a click on one ranging option in the sheet. It deselects every option, sends the chosen
  * mode to the device, updates the label, then marks the clicked option's text selected and its
  * image visible. With searching on and no Bluetooth connection, a mode change is refused with a
  * toast and the device state is read again so the sheet shows it.
  */
 private fun onModeButtonClick(view: View?) {
    if (view is ViewGroup) {
        hideAllOverlayViews()
        configModel?.run {
            when (view.id) {
                R.id.btnClose -> {
                    reportEvent("close", "Preview_LaserRanging")
                    Logger.log(TAG, "isSupportBlueToothDevice is: ${onlineViewModel.searching}")
                    // Without searching the close mode is sent directly.
                    if (!onlineViewModel.searching) {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_close)
                        deviceSettingViewModel.setManualRangingMode(false)
                        Logger.log(TAG, "modeClose")
                        Logger.log(TAG, "running:modeClose:\u4e0d\u652f\u6301\u84dd\u7259\u672a\u8fde\u63a5\u84dd\u7259")
                    } else {
                        if (onlineViewModel.searching) {
                            if (SettingConfig.instance.isBluetoothConnected) {
                                // With Bluetooth connected the close is refused; the device state
                                // is read again by the current mode so the sheet returns to the
                                // option the device still uses.
                                showErrorDialogToast("\u8bf7\u5148\u5173\u95ed\u8bbe\u5907\u84dd\u7259")
                                Logger.log(TAG,"running:currentMode:" + deviceSettingViewModel.laserMode)
                                run {
                                    if (deviceSettingViewModel.laserMode == "once" || deviceSettingViewModel.laserMode == "continuous") {
                                        deviceSettingViewModel.requestManualRanging()
                                    } else {
                                        deviceSettingViewModel.requestRangingTime()
                                    }
                                }
                                Logger.log(TAG, "running:modeClose:\u652f\u6301\u84dd\u7259\u5df2\u8fde\u63a5\u84dd\u7259")
                            } else if (!SettingConfig.instance.isBluetoothConnected) {
                                seventhLabel.text =
                                    resources!!.getString(R.string.tvision_online_mode_bottom_close)
                                deviceSettingViewModel.setManualRangingMode(false)
                                Logger.log(TAG, "modeClose")
                                Logger.log(TAG, "running:modeClose:\u652f\u6301\u84dd\u7259\u672a\u8fde\u63a5\u84dd\u7259")
                            }
                        }
                    }

                }

                R.id.btnSingle -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}"
                                + "isSupportBlueToothDevice: ${onlineViewModel.searching}")
                    reportEvent("single", "Preview_LaserRanging")
                    // With searching and no connection the mode is refused and both ranging
                    // requests run again so the sheet reflects the device.
                    if (onlineViewModel.searching) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                            Logger.log(TAG,"running:modeSingle:\u652f\u6301\u84dd\u7259\u672a\u8fde\u63a5\u84dd\u7259")
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_single)
                            deviceSettingViewModel.setRangingMode("once")
                            deviceSettingViewModel.laserMode = "once"
                            Logger.log(TAG, "modeSingle")
                            Logger.log(TAG,"running:modeSingle:\u652f\u6301\u84dd\u7259\u5df2\u8fde\u63a5\u84dd\u7259")
                        }
                    } else {
                        // Without searching, the once mode is sent but laserMode keeps its
                        // previous value.
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_single)
                        deviceSettingViewModel.setRangingMode("once")
                        Logger.log(TAG, "modeSingle")
                        Logger.log(TAG,"running:modeSingle:\u4e0d\u652f\u6301\u84dd\u7259\u672a\u8fde\u63a5\u84dd\u7259")
                    }
                }

                R.id.btnContinuous -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")
                    if (onlineViewModel.searching) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.laserMode = "continuous"
                            Logger.log(TAG, "modeContinuous")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous)
                        deviceSettingViewModel.setRangingMode("continuous")
                        Logger.log(TAG, "modeContinuous")
                    }

                }

                // Each timed option sends continuous mode plus the cycle time through
                // setDeviceChannel, and stores the time as a string in laserMode when searching is
                // on; getRangingTimeResult maps the same five times back to their cells.
                R.id.btnContinuous15 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")
                    if (onlineViewModel.searching) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous15)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(15)
                            deviceSettingViewModel.laserMode = "15"
                            Logger.log(TAG, "modeContinuous15")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous15)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(15)
                        Logger.log(TAG, "modeContinuous15")
                    }
                }

                R.id.btnContinuous30 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")
                    if (onlineViewModel.searching) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous30)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(30)
                            deviceSettingViewModel.laserMode = "30"
                            Logger.log(TAG, "modeContinuous30")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous30)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(30)
                        Logger.log(TAG, "modeContinuous30")
                    }
                }

                R.id.btnContinuous60 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")

                    if (onlineViewModel.searching) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous60)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(60)
                            deviceSettingViewModel.laserMode = "60"
                            Logger.log(TAG, "modeContinuous60")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous60)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(60)
                        Logger.log(TAG, "modeContinuous60")
                    }
                }

                R.id.btnContinuous120 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")

                    if (onlineViewModel.searching) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous120)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(120)
                            deviceSettingViewModel.laserMode = "120"
                            Logger.log(TAG, "modeContinuous120")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous120)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(120)

                        Logger.log(TAG, "modeContinuous120")
                    }
                }

                R.id.btnContinuous300 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")

                    if (onlineViewModel.searching) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous300)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(300)
                            deviceSettingViewModel.laserMode = "300"
                            Logger.log(TAG, "modeContinuous300")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous300)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(300)
                        Logger.log(TAG, "modeContinuous300")
                    }
                }
            }
        }

        // Cast again so the children can be walked; every TextView child is marked selected and
        // every ImageView child shown, after hideAllOverlayViews cleared them all.
        val childList = view as ViewGroup
        val childCount: Int = childList.childCount
        for (index in 0 until childCount) {
            val childView: View = childList.getChildAt(index)
            if (childView is TextView) {
                childView.isSelected = true
            } else if (childView is ImageView) {
                childView.visibility = View.VISIBLE
            }
        }

        // Clearing the value makes a re-delivered null fail the ViewGroup check, so one click is
        // handled once.
        deviceSettingViewModel.previewViewData.value = null
    }
}

    /**
     * Runs onSuccess only for code 0; a null code and any other code run no action.
     */
    private fun handleIntResult(ret: Int? , onSuccess: () -> Unit = {}) {

        if (ret == null) return

        when (ret) {
            0 -> onSuccess()
            else -> {
               if(isAdded) {


                }
            }
        }
    }

    /**
     * Starts a recording when at least 512 MB are free. Below that a dialog is shown and nothing
     * is recorded. Example: 400 MB free shows the dialog.
     */
    private fun onRecordClicked() {
        // 检查存储空间
        val minRequiredSpace = 512
        if (hasEnoughStorage(minRequiredSpace)) {
            ConfirmDialog(requireContext(), R.style.dialogStyle)
                .setTitleRes(R.string.storageTipTitle)
                .setMessageRes(R.string.storageTipMessage)
                .setConfirmListener { it.dismiss() }
                .show()
            return
        }

        // 记录录音权限的使用
        val record = PermissionRecord()
        record.scenePermissionId = audioPermission.id
        record.systemPermissionName = audioPermission.permission
        record.startTime = System.currentTimeMillis()
        record.status = true
        permissionManager.addRecord(record)
        permissionHelper=record
        // 开始录像
        livePlayController?.startRecord()
        // The mode moves to 2 right away; isPaused becomes true only when the player reports the
        // recording started.
        onlineViewModel.ptzSpeedState.value = 2
    }

    private var isPaletteShowing = false

    /**
     * Runs [action] at once when no recording is going; otherwise the recording is stopped for
     * [event] and [action] runs once the player reports it stopped.
     */
    internal fun runGuarded(event: OnlineFragmentEvent, action: () -> Unit) {
        // Example: a back press while recording calls stopRecording(OnBackPressed, action), which
        // stores the action; onStopRecordSuccess or onStopRecordFailed later runs it.
        if (isPaused) stopRecording(event, action) else action()
    }

    /**
     * Stops a running recording for the given reason. It disposes the record timer, shows a saving
     * dialog, stops recording on the controller unless the fragment is pausing, closes the
     * permission usage record and stores the follow-up action.
     */
    private fun stopRecording(
        eventType: OnlineFragmentEvent,
        onStopCallback: () -> Unit
    ) {

        // The timer is disposed even when no recording is running; the isPaused check after it
        // ends the call in that case.
        onlineViewModel.timerDisposable.dispose()
        if (!isPaused) return
        // Saving to the system album shows a tips dialog; otherwise the reusable progress dialog
        // is shown.
        if (SettingConfig.getInstance().isSaveDcim) {
            dialogFragment = TipsDialog()
                .setTips(resources.getString(R.string.MineSaveSystenAlbum))
            dialogFragment?.show(
                childFragmentManager,
                tag
            )
        } else {
            if (progressDialog == null) {
                progressDialog = ImageTextDialog(requireContext(), R.style.dialogStyle)
                    .setTextRes(R.string.recordStopTip)
                    .setVisibility(View.VISIBLE)
                    .setNonCancelable(false)
            }
            progressDialog?.show()
        }
        Logger.log("OnlineFragment","wlpwlpwlpGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG")
        // OnFragmentPauseInvoke leaves the controller's recording to the stop that follows in the
        // dismissEvent teardown.
        if (eventType != OnFragmentPauseInvoke){
            livePlayController?.stopRecord()
        }

         permissionHelper?.let { bean ->
            bean.endTime = System.currentTimeMillis()
             permissionManager.updateRecord(bean)
        }
         permissionHelper=null

        this.onStopCallback = onStopCallback

        // The when covers every event type, so a new type must be added here. Events that leave
        // the page set true and skip the capture animation; the others set false.
        isSoundEnabled = when (eventType) {
            OnBackPressed, OnGoToOtherFragment, OnFragmentPauseInvoke -> true
            OnModeSwitched, OnTimeLimitArrived, OnStopPressed, OnNoSpace -> false
        }


    }

    /**
     * Copies the current device's login data, serial number, handle, channel, type, name and laser
     * ability into the DeviceSettingViewModel. Without a current device the login info is null and
     * the serial, handle and channel fields are left unset.
     */
    private fun bindDeviceInfo() {

        var loginInfo = GlobalState.getCurrentDevice()?.let {
            LoginInfoModel(
                it.ipAddress,
                it.port,
                it.userName,
                it.psw,
                it.handle,
                it.channelNo,
                it.serialNo
            )
        }
        // 设置登录信息
        deviceSettingViewModel.loginInfo = loginInfo


        val onlineSource: ThermalDeviceType? = GlobalState.getCurrentDevice()?.deviceType
        val statusText: String? = GlobalState.getCurrentDevice()?.deviceName

        GlobalState.getCurrentDevice()?.deviceInfoAbility?.let {
            //设置是否具有镭射能力
            deviceSettingViewModel.isConnected.set(it.isSupportLaser)
        }

        // The time ability result is handled in observeDeviceSettings, which onViewCreated
        // registers right after this call.
        deviceSettingViewModel.requestTimeAbility()
        //设置设备型号
        deviceSettingViewModel.deviceType.set(onlineSource)
        // 设置状态文本
        deviceSettingViewModel.statusText.set(statusText)
        loginInfo?.let { login ->
                Logger.d("OnlineFragment","OnlineFragment deviceSerialNo:"+ login.serialNo.toString())
                deviceSettingViewModel.mSerialNumber=login.serialNo
            // These two reads go to GlobalState again and use !!, so they rely on the current
            // device still being set inside the let.
            deviceSettingViewModel.address = GlobalState.getCurrentDevice()!!.deviceTypeDescription

                Logger.d("OnlineFragment","OnlineFragment loginHanler:"+ login.handle.toString())
                deviceSettingViewModel.userHandler=login.handle
                deviceSettingViewModel.mChannel = login.channelNo
                deviceSettingViewModel.channelNames.set(GlobalState.getCurrentDevice()!!.buildVersion)
        }

    }

    /**
     * Connects the overlays and listeners, then applies the device ability and the first palette
     * icon. When deviceAbility is null the page navigates up; a device without pseudo colour hides
     * the palette frame and disallows PTZ.
     */
    private fun setupViews() {
        textShowView = onlineBinding.textShow
        imageShowView = onlineBinding.imageShow
        setupListeners()
        Logger.log("OnlineFragment","onlineViewModel.deviceName:  "+onlineViewModel.deviceName)
        Logger.log("OnlineFragment","onlineViewModel.deviceTypeDescription:  "+onlineViewModel.deviceTypeDescription)
        // The waiting listener shows and hides the busy dialog through onWaitingProgressChanged.
        onlineBinding.displayWindow.setOnWaitingProgressChangedListener { waiting: Boolean -> onWaitingProgressChanged(this, waiting) }
        onlineViewModel.durationText.set(onlineViewModel.deviceName)
        onlineViewModel.deviceAbility?.let { onlineViewModel.applyDeviceAbility(it) }
        when(onlineViewModel.pseudoFuseState.value){
            Pseudo, PseudoFuse ->{
                onlineBinding.imageFifth.setImageResource(R.drawable.pseudo_icon)
                onlineBinding.textFourth.setText(R.string.pseudoColorLabel)
            }
            Fuse ->{
                onlineBinding.imageFifth.setImageResource(R.drawable.fuse_icon)
                onlineBinding.textFourth.setText(R.string.fuseLabel)
            }
            else -> {}
        }

        onlineViewModel.deviceAbility?.let {
            onlineViewModel.applyDeviceAbility(it)
            it.pseudoColor ?: run {
                onlineBinding.frameThird.visibility=View.GONE;
                onlineViewModel.disallowPtz()
            }
        }?:findNavController().navigateUp()
    }

    @Volatile
    private var isAppInBackground = false

    private lateinit var photoGuideDialog: NoticeDialogFragment

    private lateinit var pictureDetailGuideDialog: TipDialogFragment

    /**
     * Play port reported by the controller in onPlaySuccess, or 0; every setRotateEffect call uses
     * it.
     */
    var selectedIndex = 0

    /**
     * Base name used for recording files: the record's file name, the path checked after a stop,
     * the first-frame thumbnail and the files deleted on failure are all built from it.
     */
    var previewUrl = ""

    /**
     * Brings the page back: removes a view tagged animate_image, listens for network loss, keeps
     * the screen on, reloads name, device info and login, restarts playback when stopped, restores
     * the ranging state, and starts a fresh orientation listener.
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackEventWithFlag("Home_EnterPreview", true)
        fragmentViewModel().setLoading(false)
        val card = onlineBinding.constraintTop.findViewWithTag<View>("animate_image")
        val constraintTop = onlineBinding.constraintTop
        constraintTop.removeView(card)

        NetStateChangeReceiver.registerObserver(netStateObserver)

        // The toolbar is spaced again because the enabled button count can change while the page
        // is away.
        updateToolbarIcons()

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onlineViewModel.loadDeviceName(requireContext())
        onlineViewModel.requestDeviceInfo()
        applyLoginInfo()
        if (!isRunning) {
            startLiveAndAudio()
        }
        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onResume")
        if (isRangingRunning) {
            onlineViewModel.ptzSpeedState.value = 1
        }
        if (onlineViewModel.manualEnabled.value == true) {
            onlineBinding.frameSecond.visibility = View.VISIBLE
            Logger.debug("OnlineFragment", "控制激光测距图标的显示与隐藏")
        } else {
            onlineBinding.frameSecond.visibility = View.GONE
            onlineViewModel.disallowCapture()
            updateToolbarIcons()
        }
        // The old listener is disabled before a new one is made, since onViewCreated already
        // created one and two would both rotate the layout.
        orientationListener?.disable()
        orientationListener = OrientationListener(requireContext())
        orientationListener?.enable()
    }

    /**
     * First guide dialog: one button goes on to the picture detail guide, the other ends the chain
     * and stores the flag.
     */
    private fun showPhotoGuideDialog() {
        photoGuideDialog = NoticeDialogFragment(
            {
                photoGuideDialog.dismiss()
                showPictureDetailGuideDialog()
            },
            {
                photoGuideDialog.dismiss()
                SettingConfig.getInstance().isPreviewGuide = true
            })
        photoGuideDialog.show(childFragmentManager, "PhotoGuideDialog")
    }

    /**
     * Second guide dialog: one button goes on to the record guide, the other ends the chain and
     * stores the flag.
     */
    private fun showPictureDetailGuideDialog() {
        pictureDetailGuideDialog = TipDialogFragment(
            {
                pictureDetailGuideDialog.dismiss()
                showRecordGuideDialog()
            },
            {
                pictureDetailGuideDialog.dismiss()
                SettingConfig.getInstance().isPreviewGuide = true
            })
        pictureDetailGuideDialog.show(childFragmentManager, "PictureDetailGuideDialog")
    }

    /**
     * Stops the controller and clears isRunning so onResume starts playback again; the orientation
     * listener is disabled and dropped.
     */
    override fun onStop() {
        super.onStop()
        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onStop")
        textShowView?.makeInvisible()
        imageShowView?.makeInvisible()
        livePlayController?.stop()
        isRunning = false
        orientationListener?.disable()
        orientationListener = null
    }

    /**
     * The controller comes from the display window before setupViews and the player callback use
     * it.
     */
    private fun initPlayController() {
        livePlayController = onlineBinding.displayWindow.livePlayController
        setupViews()
        bindPlayerListener()
    }

    /**
     * Passes null to super, so child fragments saved with the state are not restored and the
     * dialogs are rebuilt by this class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        permissionTool = PermissionTool(this)

        // Without an activity the factory stays unset, and the first lateinit read of
        // viewModelFactory throws.
        activity?.let {
            viewModelFactory = ViewModelFactory.getInstance(it.application)
        }

        // The guide chain is shown only until a guide button sets the flag.
        if (SettingConfig.getInstance().isPreviewGuide) {
            return
        }

        // 判断新功能的显示
        showPhotoGuideDialog()
    }

    /**
     * Inflates the main layout into a VideoControlBaseBinding without attaching it; the fragment
     * adds the returned root.
     */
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

    /**
     * Runs after onViewCreated, so deviceSettingViewModel exists. The order matters: the view
     * model and screen sizes first, then the dialogs that observers show, the bottom sheet, the
     * observers, the player and finally playback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onlineViewModel = ViewModelProvider(this, viewModelFactory)
            .get(OnlineViewModel::class.java)
        onlineBinding.setViewModel(onlineViewModel)
        // currentIndex is the screen width in pixels and previousIndex the screen height minus the
        // pixel value of 220 dp; the container and both size animations swap between these two.
        onlineViewModel.currentIndex = resources.displayMetrics.widthPixels
        val screenHeight: Int = resources.displayMetrics.heightPixels
        onlineViewModel.previousIndex = screenHeight - dpToPx(
            requireContext(),
            220
        )

        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onActivityCreated")
        // Device info is applied only when a current device is set.
        GlobalState.getCurrentDevice()?.let { onlineViewModel.applyDeviceInfoEntry(it) }

        sightStatusDialog = AnimationDialog()
        albumDialog =
            TipsDialog().setTips(resources.getString(R.string.PreviewIsTheCalibration))
        controlView =
            MessageDialog2().setMessage(resources.getString(R.string.PreviewSuccessfulCalibration))

        initView()
        initObservers()
        // Unregistered in onDestroyView.
        NetworkManager.INSTANCE.registerDeviceWifiObserver(touchListener)
        initPlayController()
        // The window is prepared before startLiveAndAudio hands it a play config.
        onlineBinding.displayWindow.prepare()

        startLiveAndAudio()
    }

    /**
     * Dismisses the saving dialogs, stops listening for network loss and asks for a refresh. A
     * recording running at pause is remembered through isRangingRunning for onResume.
     */
    override fun onPause() {
        super.onPause()
        dialogFragment?.dismissAllowingStateLoss()
        progressDialog?.dismiss()
        NetStateChangeReceiver.unregisterObserver(netStateObserver)

        // Set synchronously, unlike resetPreview, which posts the same request.
        onlineViewModel.refreshRequest.value = Event(Unit)

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onPause")
        if (isPaused) {
            isRangingRunning = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkManager.INSTANCE.unregisterDeviceWifiObserver(touchListener)
        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onDestroyView")
    }

    /**
     * Releases and clears the controller, then drops the bindings and the sheet so they are not
     * kept after the fragment ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent("Home_EnterPreview")
        Logger.info("OnlineFragment", "OnlineFragmentlifecycle onDestroy")
        livePlayController?.release()
        livePlayController?.clear()
        tvisionOnlineBinding = null
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }

    /**
     * Free external storage in MB, read on each access. Example: 134217728 bytes give 128.0, which
     * passes the 128 MB photo check.
     */
    val freeRomMb: Float
        get() {
            val freeSapcee = Environment.getExternalStorageDirectory().freeSpace.toFloat() / 1024 / 1024
            Logger.info("getFreeRom", "freeSpaceM: $freeSapcee")
            return freeSapcee
        }

    /**
     * Shows the orientation lock icon with the lock state and starts the three-second window after
     * which fadeListener hides it; OrientationListener calls it on each layout change.
     */
    fun updateRecordingState() {
        onlineBinding.imageTrailing.isSelected = onlineViewModel.isLoaded
        onlineBinding.imageTrailing.visibility = View.VISIBLE
        startTime = System.currentTimeMillis()
    }

    /**
     * Gets the activity-scoped DeviceSettingViewModel, fills it with device info, registers its
     * overlay observers, starts an orientation listener and wires the three adjustment seek bars.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log("OnlineFragment", "OnlineFragmentlifecycle onViewCreated")
        deviceSettingViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(DeviceSettingViewModel::class.java)
        //设置监听数据
        onlineBinding.setPresenter(deviceSettingViewModel)
        //初始化顶部条数据
        bindDeviceInfo()
        observeDeviceSettings()
        orientationListener = OrientationListener(requireContext())
        orientationListener?.enable()
        // Observed with viewLifecycleOwner, so sound changes stop with the view.
        deviceSettingViewModel.laserEnabled.observe(viewLifecycleOwner, audioObserver)
        //亮度 progress 值为实际值
        onlineBinding.seekBarTop.setOnSeekChangeListener(
            object : IndicatorSeekBarListener {
                override fun onStartTrackingTouch(seekParams: SeekBarInfo) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

                }

                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    seekParams: SeekBarInfo?
                ) {
                    // The brightness bar's tick index is the value sent: it builds a setting with
                    // that index, sends it as Brightness and reports it. Example: tick 2 sends
                    // brightness 2.
                    seekParams?.apply {
                        val useTick = index//获取的是当前的进度
                        val settings =
                            onlineViewModel.buildOnlineSetting(ib = useTick)
                        onlineViewModel.updateDeviceParam(settings, ImageParam.Brightness)
                        reportEvent(
                            useTick.toString(),
                            "PreView_Brightness"
                        )

                    }
                }
            })
        //对比度 progress 值为实际值
        onlineBinding.seekBarBottom.setOnSeekChangeListener( object : IndicatorSeekBarListener {
            override fun onStartTrackingTouch(seekParams: SeekBarInfo) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onProgressChanged(
                seekBar: IndicatorSeekBar,
                seekParams: SeekBarInfo?
            ) {
                // Same flow as brightness, sending the tick index as Contrast.
                seekParams?.apply {
                    val useTick = index//获取的是当前的进度
                    val settings = onlineViewModel.buildOnlineSetting(ic = useTick)
                    onlineViewModel.updateDeviceParam(settings, ImageParam.Contrast)
                    reportEvent(
                        useTick.toString(),
                        "PreView_Contrast"
                    )
                }

            }
        })
        //变倍 progress 值为刻度的 index 索引
        onlineBinding.seekBarScale.setOnSeekChangeListener(
            object : IndicatorSeekBarForScaleListener {
                override fun onStartTrackingTouch(seekParams: SeekBarInfo) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBarForScale?) {

                }

                override fun onProgressChanged(
                    seekBar: IndicatorSeekBarForScale,
                    seekParams: SeekBarInfo?
                ) {
                    // Every tick index, including any beyond 4, builds the same setting with that
                    // index and sends it as Scale.
                    seekParams?.apply {
                        val useTick = index//获取的是当前的index
                        when (useTick) {
                            0 -> {
                                val settings =
                                    onlineViewModel.buildOnlineSetting(isa = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            1 -> {
                                val settings =
                                    onlineViewModel.buildOnlineSetting(isa = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            2 -> {
                                val settings =
                                    onlineViewModel.buildOnlineSetting(isa = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            3 -> {
                                val settings =
                                    onlineViewModel.buildOnlineSetting(isa = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            4 -> {
                                val settings =
                                    onlineViewModel.buildOnlineSetting(isa = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            else -> {
                                val settings =
                                    onlineViewModel.buildOnlineSetting(isa = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }
                        }
                        reportEvent(
                            useTick.toString(),
                            "PreView_Zoom"
                        )
                    }

                }
            })
    }

    @Volatile
    private var isReleased = false

    /**
     * Turns the page between portrait and landscape from the raw sensor angle. isLocked true means
     * the page is upright: the upright bands act only from landscape, and a sideways band is
     * skipped only when already in that same sideways layout.
     */
    inner class OrientationListener(context: Context) : OrientationEventListener(context) {
        private var lastOrientation = 0

        /**
         * Starts true, so the page begins in the upright layout.
         */
        private var isLocked = true

        override fun onOrientationChanged(orientation: Int) {
            // The listener may outlive the fragment; isAdded stops it from touching views after
            // detach.
            if (!isAdded) {
                return
            }
            Settings.System.getInt(
                    requireContext().contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    0)
            // Changes under 15 degrees are ignored. Example: last 40 and now 50 differ by 10, so
            // nothing happens. ORIENTATION_UNKNOWN (-1) is stored but matches no band and returns.
            if (abs(orientation - lastOrientation) < 15) return
            lastOrientation = orientation
            // The upright bands (0..45 and 315..360) switch back to portrait only from landscape,
            // and never while onlineViewModel.isLoaded is true.
            if (orientation in 0..45) {
                Logger.debug(OnlineFragment::class.java.simpleName, "逆时针旋转手机切换到竖屏的动画")
                if (isLocked)
                    return
                Logger.debug(OnlineFragment::class.java.simpleName, "onlineViewModel.locked1111 is: ${onlineViewModel.isLoaded}")
                if (onlineViewModel.isLoaded) {
                    return
                }
                // The upright bands use rotate effect 0, the same mapping onPlaySuccess uses for a
                // layout that is not sideways.
                Player.getInstance().setRotateEffect(selectedIndex, 0)
                isLocked = true
                layoutMode = RotateDirection.RV
                updateRecordingState()
            } else if (orientation in 315..360) {
                Logger.debug(OnlineFragment::class.java.simpleName, "顺时针旋转手机切换到竖屏的动画")
                if (isLocked)
                    return
                Logger.debug(OnlineFragment::class.java.simpleName, "onlineViewModel.locked2222 is: ${onlineViewModel.isLoaded}")
                if (onlineViewModel.isLoaded) {
                    return
                }
                Player.getInstance().setRotateEffect(selectedIndex, 0)
                isLocked = true
                layoutMode = RotateDirection.LV
                updateRecordingState()
            } else if (orientation in 46..135) {
                Logger.debug(OnlineFragment::class.java.simpleName, "顺时针旋转手机切换到横屏的动画")
                if (!isLocked && layoutMode == RotateDirection.VL)
                    return
                Logger.debug(OnlineFragment::class.java.simpleName, "onlineViewModel.locked3333 is: ${onlineViewModel.isLoaded}")
                if (onlineViewModel.isLoaded) {
                    return
                }
                Player.getInstance().setRotateEffect(selectedIndex, 3)
                isLocked = false
                layoutMode = RotateDirection.VL
                updateRecordingState()
            } else if (orientation in 225..315) {
                Logger.debug(OnlineFragment::class.java.simpleName, "逆时针旋转手机切换到横屏的动画")
                if (!isLocked && layoutMode == RotateDirection.VR)
                    return
                Logger.debug(OnlineFragment::class.java.simpleName, "onlineViewModel.locked4444 is: ${onlineViewModel.isLoaded}")
                if (onlineViewModel.isLoaded) {
                    return
                }
                Player.getInstance().setRotateEffect(selectedIndex, 1)
                isLocked = false
                layoutMode = RotateDirection.VR
                updateRecordingState()
            } else {
                return
            }
            // This is reached only after one of the four bands has set layoutMode, so the
            // layout and every overlay control turn together.
            layoutMode?.let { direction ->
                when (direction) {
                    RotateDirection.RV, RotateDirection.LV ->
                        animateToDefaultSize()
                    RotateDirection.VL, RotateDirection.VR ->
                        animateToExpandedSize()
                    else -> {
                    }
                }
                val binding = onlineBinding
                with(binding) {
                    seekBarTop.setDiret(direction)

                    seekBarScale.setDiret(direction)

                    seekBarBottom.setDiret(direction)

                    textShowView?.itemContainer?.rotateChildren(true, direction)
                    imageShowView?.containerViewGroup?.rotateViewGroups(
                            true,
                            direction
                    )
                    toolbarLayout.rotateViewGroups(true, direction)
                    imageRounded2.rotateView(true, direction)
                    imageRounded1.rotateView(true, direction)
                    imageRounded3.rotateView(true, direction)
                    constraintContainer.rotateTextViews(true, direction)
                    textSeventh.rotateView(true, direction)
                }

            }
        }
    }

    /**
     * 播放器回调
     *
     * Holds the fragment only through a WeakReference, so player events that arrive after the
     * fragment is gone do nothing. Every handler except onRecordNoSpace stops when the reference
     * has been cleared.
     */
    class PlayerCallback(weakReFragment: WeakReference<OnlineFragment>) : EventListenerAdapter() {
        /**
         * Cleared by the garbage collector once the fragment is gone; each handler reads it again.
         */
        private var fragmentRef = weakReFragment

        /**
         * Stops the recording for OnNoSpace and shows the no-space toast as the follow-up, so the
         * toast appears after the player reports the stop.
         */
        private fun showNoSpaceError() {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                fragment.runGuarded(OnlineFragmentEvent.OnNoSpace) {
                    fragment.showErrorDialogToast(R.string.noSpaceTip)
                }
            }
        }

        fun onStreamData(code: Int, data: ByteArray?) {
            TODO("Not yet implemented")
        }

        /**
         * A failed start stops playback and shows the player's message when there is one.
         */
        override fun onStartPlayFail(code: Int, message: String?) {
            super.onStartPlayFail(code, message)
            val fragment = fragmentRef.get()
            if (fragment != null) {
                Logger.error(OnlineFragment::class.java.simpleName, "startPlayFail ${message}")
                fragment.stopPlayback()
                message?.let { fragment.showErrorDialogToast(it) }
            }
        }

        /**
         * Saves a captured frame on an I/O thread, then on the main thread loads it into
         * imageEighth and emits it through capturedPicture. H.265 streams return before any
         * saving.
         */
        override fun onCaptureSuccess(frame: CaptureParam) {
            val fragment = fragmentRef.get() ?: return
            val isH265 = fragment.livePlayController?.isH265() == true
            if (isH265) return

            // 保存抓拍图片, 完成后在主线程显示预览
            Single.create<String> { emitter ->
                savePicture(frame) { _, picturePath, _ ->
                    emitter.onSuccess(picturePath)
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe { picturePath, _ ->
                fragment.isSoundEnabled = false
                Glide.with(fragment)
                        .load(picturePath)
                        .into(object : DrawableImageViewTarget(fragment.onlineBinding.imageEighth) {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                super.onResourceReady(resource, transition)
                                // capturedPicture is emitted only once the picture is in
                                // imageEighth, because its observer copies that drawable for the
                                // animation.
                                fragment.onlineViewModel.capturedPicture.value = Event(picturePath)
                            }
                        })
            }

            val jpegByte = frame.jpegInfo
            // The JPEG buffer can be longer than the image; copying jpegSize bytes keeps only the
            // image data.
            val bs = Arrays.copyOf(jpegByte.jpegBuffer, jpegByte.jpegSize)

            // Saving to the system album asks for the write storage permission, with
            // SaveBitmapAction writing the bytes once it is granted.
            if (SettingConfig.getInstance().isSaveDcim) {
                //拍照保存到相册,需要写存储权限
                fragment.permissionTool.requestPermissionForResult(ScenePermission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE, true), SaveBitmapAction(bs, fragment))
            }

        }

        /**
         * Builds the album record for a finished recording from the file's path, time stamp,
         * length and play time and copies it into Realm inside the caller's transaction; the play
         * time is left unset when it cannot be read.
         */
        private fun saveRecordFile(fragment: OnlineFragment, recordFile: File, deviceInfo: DeviceInfoEntry, realm: Realm) {
            val fileInfo = LocalFileRecord()
            fileInfo.fileName = fragment.previewUrl + ".mp4"
            fileInfo.hdPath = recordFile.absolutePath
            fileInfo.thumbnailPath = fragment.deviceName
            fileInfo.fileType = AlbumType.VIDEO.ordinal
            fileInfo.timeStamp = recordFile.lastModified()
            getVideoPlayTime(recordFile)?.let { fileInfo.videoTime = it.toInt() }
            fileInfo.fileSize = recordFile.length()
            fileInfo.deviceSerial = deviceInfo.serialNo
            fileInfo.sourceType = SourceType.SourceTypeDevice.ordinal
            realm.copyToRealm(fileInfo)
        }

        /**
         * Once playback starts, computes portrait and landscape sizes from the window's layout
         * params and applies the ones for the current layout, then resumes, refreshes and applies
         * the rotate effect.
         */
        override fun onPlaySuccess() {
            super.onPlaySuccess()
            val fragment = fragmentRef.get()
            fragment?.run {
                val binding = onlineBinding
                val width = binding.displayWindow.layoutParams.width
                val height = binding.displayWindow.layoutParams.height
                computeLayoutSizes(width, height)
                val rotation = layoutMode
                if(rotation == RotateDirection.VL || rotation == RotateDirection.VR) {
                    binding.displayWindow.layoutParams.width = endWidth
                    binding.displayWindow.layoutParams.height = deviceIndex
                    binding.imageEighth.layoutParams.width = endWidth
                    binding.imageEighth.layoutParams.height = deviceIndex
                    // Only the sideways layout resizes the container here; in the upright layout
                    // it keeps its current params.
                    binding.layoutRelative.layoutParams.width = endWidth
                    binding.layoutRelative.layoutParams.height = deviceIndex
                    binding.layoutRelative.requestLayout()
                } else {
                    binding.displayWindow.layoutParams.width = previewWidth
                    binding.displayWindow.layoutParams.height = previewHeight
                    binding.imageEighth.layoutParams.width = previewWidth
                    binding.imageEighth.layoutParams.height = previewHeight
                }
                binding.displayWindow.updateLayout()
                // The play port is stored for the rotate effect calls; 0 is used when the
                // controller reports none.
                selectedIndex = livePlayController?.playPort ?: 0
                Logger.debug("OnlineFragment", "wlpwlpwlpFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF")
                // With audio marked unavailable the window's controller is enabled before resume.
                if (onlineViewModel.audioEnabled.value == false) {
                    livePlayController = binding.displayWindow.livePlayController
                    livePlayController?.enable()
                }
                livePlayController?.resume()
                livePlayController?.refresh()
                when (layoutMode) {
                    RotateDirection.VL -> {
                        Player.getInstance().setRotateEffect(selectedIndex, 3)
                    }
                    RotateDirection.VR -> {
                        Player.getInstance().setRotateEffect(selectedIndex, 1)
                    }
                    else -> {
                        Player.getInstance().setRotateEffect(selectedIndex, 0)
                    }
                }
            }
        }

        /**
         * A failed stop deletes the recording's files, clears isPaused, resets the record button
         * and timer, closes the saving dialogs and still runs the stored follow-up.
         */
        override fun onStopRecordFailed(code: Int, message: String?) {
            super.onStopRecordFailed(code, message)
            val fragment = fragmentRef.get()
            fragment?.run {
                deletePictureFiles(previewUrl)
                isPaused = false
                onlineViewModel.run {
                    playButtonState.set(ViewStatus.InActive)
                    dialogFragment?.dismissAllowingStateLoss()
                    progressDialog?.dismiss()
                    timeText.set("00:00:00")
                    onStopCallback?.let { it() }
                }
            }
            Logger.info("OnlineFragment", "stopRecordFailed $message")
        }

        /**
         * A successful stop resets the recording state and runs the stored follow-up, then keeps
         * the file only if it is valid. A valid file is saved to the album database, its thumbnail
         * is posted, and it may be copied to the system album.
         */
        override fun onStopRecordSuccess(path: String) {
            super.onStopRecordSuccess(path)
            val fragment = fragmentRef.get()
            fragment?.run {
                isPaused = false
                onlineViewModel.run {
                    playButtonState.set(ViewStatus.InActive)
                    dialogFragment?.dismissAllowingStateLoss()
                    progressDialog?.dismiss()
                    timeText.set("00:00:00")
                    onStopCallback?.let { it() }
                    val mediaFile = File(getPicturePath(previewUrl))
                    // a record file of 40 bytes or less is treated as empty
                    val isMeaningful = mediaFile.exists() && mediaFile.length() > 40

                    Logger.info("OnlineFragment", "isRecordFileMeaningful: $isMeaningful")

                    // A file of 40 bytes or less, a missing file, or a requestCount under 2 is
                    // deleted and an invalid-recording dialog is shown. Example: a 40-byte file is
                    // deleted.
                    if (isMeaningful && onlineViewModel.requestCount.get() >= 2) {
                        try {
                            GlobalState.getCurrentDevice()?.let { device ->
                                val realm = Realm.getDefaultInstance()
                                // The record is written inside one Realm transaction, and the
                                // instance is closed afterwards.
                                realm.executeTransaction { saveRecordFile(fragment, mediaFile, device, it) }
                                realm.close()
                            }
                        } catch (e: Exception) {}
                        onlineViewModel.deviceNameLive.value = Event(deviceName)
                        if (SettingConfig.instance.isSaveDcim) {
                            permissionTool.requestPermissionForResult(
                                ScenePermission(3, "android.permission.WRITE_EXTERNAL_STORAGE", true),
                                ConfigSaveAction(fragment)
                            )
                        }
                    } else {
                        deletePictureFiles(previewUrl)

                        CommonAlertDialog()
                            .setTitle(resources.getString(R.string.recordInvalidTitle))
                            .setContent(resources.getString(R.string.recordInvalidContent))
                            .setPrimaryText(resources.getString(R.string.IKnow))
                            .setPrimaryButtonGone()
                            .setRightClickListener(DialogDismissAction())
                            .show(childFragmentManager, tag)
                    }
                }
            }
            Logger.info("OnlineFragment", "stopRecordSuccess")
        }

        /**
         * Marks a recording as running, starts the record timer, saves the first frame as the
         * thumbnail and shows it in imageEighth, and activates the record button.
         */
        override fun onStartRecordSuccess(path: String, firstFrame: CaptureParam) {
            val fragment = fragmentRef.get()
            fragment?.run {
                Logger.info("OnlineFragment", "startRecordSuccess")
                isPaused = true
                onlineViewModel.startTimer()
                deviceName = (saveCaptureTo(previewUrl, firstFrame))
                Glide.with(fragment).load(deviceName).into(onlineBinding.imageEighth)
                onlineViewModel.playButtonState.set(ViewStatus.Active)
            }
        }

        override fun onRecordNoSpace() {
            super.onRecordNoSpace()
            // The no-space report is posted to the main thread before it stops the recording and
            // shows the toast.
            Handler(Looper.getMainLooper()).post {
                showNoSpaceError()
            }
            //录像空间不足
            Logger.info("OnlineFragment", "onRecordNoSpaceException:" + Thread.currentThread().name)
        }

        /**
         * A failed start clears isPaused, shows a message for the error code and resets the record
         * button.
         */
        override fun onStartRecordFailed(code: Int, message: String?) {
            val fragment = fragmentRef.get()
            fragment?.run {
                //开始录像失败
                isPaused = false
                Logger.info("OnlineFragment", "startRecordFailed $message")
                code.run {
                    showErrorDialogToast(requireContext().getErrorMessage(this))
                }
                onlineViewModel.playButtonState.set(ViewStatus.InActive)
            }
            super.onStartRecordFailed(code, message)
        }

        /**
         * A stopped stream resets the display window.
         */
        override fun onStopped() {
            super.onStopped()
            val fragment = fragmentRef.get()
            fragment?.run {
                onlineBinding.displayWindow?.reset()
            }
        }

        /**
         * Enables recording and lets prepareRecord set the record's file name through
         * RecordFileNameSetter for this fragment.
         */
        override fun onRecordPrepare(p1: RecordParam) {
            p1.setEnabled(true)
            val fragment = fragmentRef.get()
            fragment?.run {
                prepareRecord(p1, RecordFileNameSetter(this))
            }
        }
    }

 // Handles a click on one of the laser ranging mode options and marks the clicked option as selected.
}
