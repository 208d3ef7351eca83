package hik.business.sight.tvisiononline.presentation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import hik.business.sight.tvisiononline.ResDrawableRefs
import hik.business.sight.tvisiononline.ResStringRefs
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.business.sight.tvisiononline.data.online.OnlineSettingEntity
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.visibility2.makeInvisible
import hik.common.sight.uicommon.widget.util2.showToastRes
import hik.common.sight.uicommon.widget.util.RotateDirection
import java.lang.ref.WeakReference
import sdk.core.base.common.log.Logger
import sdk.core.player.api.live.view.control.LivePlayController

class OnlineFragment : BaseFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var onlineViewModel: OnlineViewModel
    private lateinit var onlineBinding: VideoControlBaseBinding
    private var dialogFragment: TipsDialog? = null
    private var imageShowView: ImageShowView? = null
    private var textShowView: TextShowView? = null
    private var animatorPair: Pair<AnimatorSet, ObjectAnimator>? = null
    private var layoutMode: RotateDirection? = null
    private var orientationListener: OrientationListener? = null
    private var dialog: BottomSheetDialog? = null
    private var cachedMode: String? = null
    @Volatile
    private var isRunning = false
    private var onStopCallback: (() -> Unit)? = null
    private var isFullScreen = false
    private var isSaveAllowed = false
    private var isSettingPending = false
    private var deviceSettingViewModel: DeviceSettingViewModel? = null
    private var livePlayController: LivePlayController? = null
    private var configModel: TvisionOnlineBinding? = null
    private var permissionHelper: PermissionRecord? = null
    private var permissionTool: PermissionTool? = null
    private val netStateObserver = NetStateObserver()
    private var endWidth = 0
    private var deviceIndex = 0
    private var startTime: Long = 0
    private var previewHeight = 0
    private var previewWidth = 0
    private var screenHandle = 0
    private val touchListener = TouchListener()
    private val permissionManager: PermissionViewModel by lazy {
        // viewModelFactory must be assigned before the first access, or the lateinit read throws.
        ViewModelProvider(this, viewModelFactory).get(PermissionViewModel::class.java)
    }

    private fun resetPreview() {
        onlineViewModel.refreshEvent.postValue(Event(Unit))
        textShowView?.makeInvisible()
        imageShowView?.makeInvisible()

        onlineViewModel.deviceInfo.setVisible(true)
    }

    // 0 and 1 toggle between each other, 2 is the capture state
    private fun onCaptureModeChanged(mode: Int?) {
        try {
            // requireContext() throws when the fragment is not attached, so the drawables are
            // swapped only while it is added.
            if (isAdded) {
                when (mode) {
                    0 -> {
                        onlineBinding.imageCaptureMode.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), ResDrawableRefs.captureDefault)
                        )
                        onlineBinding.imageFifth.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), ResDrawableRefs.buttonModeOff)
                        )
                    }
                    1 -> {
                        onlineBinding.imageCaptureMode.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), ResDrawableRefs.indicatorModeOn)
                        )
                        onlineBinding.imageFifth.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), ResDrawableRefs.buttonModeOn)
                        )
                    }
                    2 -> {
                        onlineBinding.imageCaptureMode.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), ResDrawableRefs.indicatorActive)
                        )
                        onlineBinding.imageFifth.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), ResDrawableRefs.captureDefault)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e("OnlineFragment", e.toString())
        }
    }

    private fun applyLoginInfo() {
        // Does nothing when there is no loginInfoModel.
        onlineViewModel.loginInfoModel?.let { login ->
            onlineViewModel.login(login)
        }
    }

    private fun onSettingLoaded(event: Event<DataResource<OnlineSettingEntity>>) {
        // Returns null once the content has been taken, so an event delivered again is not applied
        // a second time.
        val resource = event.getContentIfNotHandled()
        if (resource != null) {
            when (resource.status) {
                ResultState.SUCCESS -> {
                    hideLoading()
                    // The old setting is reset before the new data is applied, so values missing
                    // from the new data do not carry over.
                    onlineViewModel.resetSetting()
                    onlineViewModel.applySetting(resource.data)
                    updateSettingViews()
                    isSettingPending = false
                }
                ResultState.ERROR -> {
                    onlineViewModel.deviceInfo.setVisible(true)
                    Logger.e("OnlineFragment", "devdevdev99999999999999999999999999999999")
                }
                ResultState.LOADING -> Logger.e("OnlineFragment", "devdevdevAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")
                else -> Unit
            }
        }
    }

    private fun reportEvent(result: String, event: String) {
        // A new map is built on each call. The only key it holds is "result".
        val params = HashMap<String, String>()
        params["result"] = result
        Analytics.trackEventWithParams(event, params)
    }

    private fun setupListeners() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed. When
        // saving is allowed, the screen is popped only through the dialog's action.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    textShowView?.makeInvisible()
                    imageShowView?.makeInvisible()

                    onlineViewModel.resetCriticalButtons()
                    if (!isSaveAllowed) {
                        findNavController().popBackStack()
                    } else {
                        showDialogWithAction(OnlineFragmentEvent.OnBackPressed) {
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        )

        onlineBinding.textSixth.setOnClickListener { onAlbumClicked(it) }
        onlineBinding.imageClose.setOnClickListener { onImageCloseClicked(it) }
        onlineBinding.imageFifth.setOnClickListener { onCaptureClicked(it) }

        listOf(onlineBinding.parentContainer, onlineBinding.liveViewWindow).forEach {
            it.setOnTouchListener { v, event -> onPreviewTouch(v, event) }
        }
    }

    private fun onAlbumClicked(view: View) {
        val uri = Uri.parse(
            "remoteAlbumGraph://remoteAlbumFragment/${onlineViewModel.deviceSerial}/${onlineViewModel.channelNo}"
        )
        findNavController().navigate(uri)
    }

    private fun onImageCloseClicked(view: View) {
        onlineBinding.ivImageShowView.makeInvisible()
        onlineBinding.imagePreviewTop.visibility = View.GONE
        onlineBinding.imagePreviewBottom.visibility = View.GONE
        onlineBinding.imagePreviewBackground.visibility = View.GONE
        // hideImageShow is called only while the image is showing, not on every close tap.
        if (onlineViewModel.imageShowing.value == true) {
            onlineViewModel.hideImageShow()
        }
    }

    private fun onCaptureClicked(view: View) {
        // A null or unknown mode does nothing. Modes 0 and 1 only toggle, and only mode 2 takes a
        // capture.
        when (onlineViewModel.captureMode.value) {
            0 -> onlineViewModel.captureMode.value = 1
            1 -> onlineViewModel.captureMode.value = 0
            2 -> {
                Logger.d("OnlineFragment", "takePictureOrVideoBtn clicked")
                // not enough free storage left for a capture
                if (getFreeStorageMb() < 128.0f) {
                    val context = requireContext()
                    context.showToastRes(ResStringRefs.lowStorageTip)
                } else {
                    livePlayController?.capture()
                }
            }
        }
    }

    private fun onPreviewTouch(view: View, event: MotionEvent): Boolean {
        Logger.e("OnlineFragment", "OnTouchListener")
        textShowView?.makeInvisible()
        imageShowView?.makeInvisible()
        // While the controls are locked, a touch hides the overlays but keeps the critical buttons
        // as they are.
        if (!onlineViewModel.isControlLocked) {
            onlineViewModel.resetCriticalButtons()
        }
        // Returning false leaves the touch unconsumed, so the views still get their normal touch
        // handling after the overlays are hidden.
        return false
    }

    private fun computeLayoutSizes(rawWidth: Int, rawHeight: Int) {
        val params = onlineBinding.layoutRelative.layoutParams
        params.width = onlineViewModel.currentIndex
        params.height = onlineViewModel.previousIndex
        // Fits the raw frame into the container (currentIndex by previousIndex), keeping the
        // aspect ratio. Example: a 1080x600 container and a 1920x1080 frame give 1166400 >=
        // 1152000, so the height is kept: previewWidth = 600*1920/1080 = 1066 (integer division),
        // previewHeight = 600.
        if (params.width * rawHeight >= params.height * rawWidth) {
            previewWidth = onlineViewModel.previousIndex * rawWidth / rawHeight
            previewHeight = onlineViewModel.previousIndex
        } else {
            previewHeight = onlineViewModel.currentIndex * rawHeight / rawWidth
            previewWidth = onlineViewModel.currentIndex
        }
        // Same fit with the frame's sides swapped. With the numbers above, 2073600 >= 648000, so
        // deviceIndex = 600*1080/1920 = 337 and endWidth = 600. rawWidth and rawHeight must be
        // non-zero, or the divisions throw ArithmeticException.
        if (params.width * rawWidth >= params.height * rawHeight) {
            deviceIndex = onlineViewModel.previousIndex * rawHeight / rawWidth
            endWidth = onlineViewModel.previousIndex
        } else {
            endWidth = onlineViewModel.currentIndex * rawWidth / rawHeight
            deviceIndex = onlineViewModel.currentIndex
        }
    }

    private fun bindPlayerListener() {
        // The callback holds the fragment only through a WeakReference, so the controller keeping
        // the callback does not stop the fragment from being collected.
        livePlayController?.setPlayCallback(PlayCallback(WeakReference(this)))
    }

}
