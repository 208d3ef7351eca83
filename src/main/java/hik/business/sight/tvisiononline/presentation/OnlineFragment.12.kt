package hik.business.sight.tvisiononline.presentation

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import hik.business.sight.tvisiononline.ResStringRefs
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.db.SourceType
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.snapshot.savePicture
import hik.common.sight.businesscommon.utils.getVideoPlayTime
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.util.RotateDirection
import hik.common.sight.uicommon.widget.util.rotateChildren
import hik.common.sight.uicommon.widget.util.rotateTextViews
import hik.common.sight.uicommon.widget.util.rotateView
import hik.common.sight.uicommon.widget.util.rotateViewGroups
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.n0
import java.io.File
import java.lang.ref.WeakReference
import java.util.Arrays
import kotlin.math.abs
import media.sdk.common.core.error.model.PlayError
import media.sdk.common.core.log.Logger
import media.sdk.live.player.api.core.capture.CapturedFrame
import media.sdk.live.player.api.core.play.LivePlayer
import org.MediaPlayer.PlayM4.Player

// Part of OnlineFragment: the orientation listener and the player callback,
// with the fragment fields they work on. Members used here but declared elsewhere:
//   lateinit var onlineViewModel: OnlineViewModel
//   lateinit var onlineBinding: VideoControlBaseBinding
//   var rotateDirection: RotateDirection?
//   val textShowView: TextShowView?
//   val deviceName: String
//   val previewUrl: String
//   fun getSelectedIndex(): Int
//   fun resetOrientationState()
//   fun setSoundEnabled(enabled: Boolean)
//   fun syncState()
//   fun runGuarded(event: OnlineFragmentEvent, action: () -> Unit)
//   fun showPortraitLayout()
//   fun showLandscapeLayout()
//   class PlayerCallback.SaveBitmapAction(data: ByteArray, fragment: OnlineFragment)
class OnlineFragment : BaseFragment() {

    private val lazyDelegate: Lazy<*>

    private var isPaused = false

    private var animatorPair: Pair<AnimatorSet, ObjectAnimator?>? = null

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var imageShowView: ImageShowView? = null

    private lateinit var fadeListener: FadeListener

    private var orientationListener: OrientationListener? = null
    private var lastOrientation = 0

    @Volatile
    private var isReleased = false

    private var isFullScreen2: Boolean = false
    private var permissionHelper: PermissionRecord? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var hasAudioPermission = false
    private lateinit var permissionTool: PermissionTool
    private var startTime: Long = 0


    private val netStateObserver: NetStateObserver
    private val touchListener: TouchListener

    private var sightStatusDialog: AnimationDialog? = null


    private var albumDialog: TipsDialog? = null


    inner class OrientationListener(context: Context) : OrientationEventListener(context) {
        /**
         * This shadows the fragment's lastOrientation field, and only this copy is read in this
         * listener.
         */
        private var lastOrientation = 0
        /**
         * True while in portrait and false while in landscape. It starts true, so portrait
         * readings do nothing until a landscape turn has cleared it.
         */
        private var isLocked = true
        override fun onOrientationChanged(orientation: Int) {
            // Sensor callbacks can still arrive after the fragment is detached, and
            // requireContext() would throw then.
            if (!isAdded) {
                return
            }
            Settings.System.getInt(
                    requireContext().contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    0)
            // Readings within 15 degrees of the last handled one are dropped so sensor jitter does
            // not retrigger a switch. With a baseline of 40, a reading of 50 is ignored, while 60
            // is handled and becomes the new baseline.
            if (abs(orientation - lastOrientation) < 15) return
            // The baseline moves even when a branch below returns early or no band matches.
            lastOrientation = orientation
            // The upright bands (0..45 and 315..360) switch back to portrait only from landscape,
            // and never while onlineViewModel.isLoaded() is true.
            if (orientation in 0..45) {
                Logger.debug(OnlineFragment::class.java.simpleName, "逆时针旋转手机切换到竖屏的动画")
                if (isLocked)
                    return
                Logger.debug(OnlineFragment::class.java.simpleName, "onlineViewModel.locked1111 is: ${onlineViewModel.isLoaded()}")
                if (onlineViewModel.isLoaded()) {
                    return
                }
                // The player's rotate effect for the selected index is 0 in portrait, 3 for the
                // 46..135 band and 1 for the 225..315 band.
                Player.getInstance().setRotateEffect(getSelectedIndex(), 0)
                isLocked = true
                rotateDirection = RotateDirection.RV
                resetOrientationState()
            } else if (orientation in 315..360) {
                Logger.debug(OnlineFragment::class.java.simpleName, "顺时针旋转手机切换到竖屏的动画")
                if (isLocked)
                    return
                Logger.debug(OnlineFragment::class.java.simpleName, "onlineViewModel.locked2222 is: ${onlineViewModel.isLoaded()}")
                if (onlineViewModel.isLoaded()) {
                    return
                }
                Player.getInstance().setRotateEffect(getSelectedIndex(), 0)
                isLocked = true
                rotateDirection = RotateDirection.LV
                resetOrientationState()
            } else if (orientation in 46..135) {
                Logger.debug(OnlineFragment::class.java.simpleName, "顺时针旋转手机切换到横屏的动画")
                // A repeated reading in the same landscape band is ignored, but a move from VR to
                // VL still goes through.
                if (!isLocked && rotateDirection == RotateDirection.VL)
                    return
                Logger.debug(OnlineFragment::class.java.simpleName, "onlineViewModel.locked3333 is: ${onlineViewModel.isLoaded()}")
                if (onlineViewModel.isLoaded()) {
                    return
                }
                Player.getInstance().setRotateEffect(getSelectedIndex(), 3)
                isLocked = false
                rotateDirection = RotateDirection.VL
                resetOrientationState()
            } else if (orientation in 225..315) {
                Logger.debug(OnlineFragment::class.java.simpleName, "逆时针旋转手机切换到横屏的动画")
                if (!isLocked && rotateDirection == RotateDirection.VR)
                    return
                Logger.debug(OnlineFragment::class.java.simpleName, "onlineViewModel.locked4444 is: ${onlineViewModel.isLoaded()}")
                if (onlineViewModel.isLoaded()) {
                    return
                }
                Player.getInstance().setRotateEffect(getSelectedIndex(), 1)
                isLocked = false
                rotateDirection = RotateDirection.VR
                resetOrientationState()
            } else {
                return
            }
            // This is reached only after one of the four bands has set rotateDirection, so the
            // layout and every overlay control turn together.
            rotateDirection?.let { direction ->
                when (direction) {
                    RotateDirection.RV, RotateDirection.LV ->
                        showPortraitLayout()
                    RotateDirection.VL, RotateDirection.VR ->
                        showLandscapeLayout()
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
                    operationMenuBar.rotateViewGroups(true, direction)
                    videoBtn.rotateView(true, direction)
                    picturePreviewBtn.rotateView(true, direction)
                    pictureOrvideo.rotateView(true, direction)
                    steplessBarContainer.rotateTextViews(true, direction)
                    tvStepless.rotateView(true, direction)
                }

            }
        }
    }

    /**
     * 播放器回调
     */
    class PlayerCallback(weakReFragment: WeakReference<OnlineFragment>) : EventListenerAdapter() {
        /**
         * A weak reference keeps the player from holding the fragment alive, and each callback
         * does nothing once the fragment is gone.
         */
        private var fragmentRef = weakReFragment

        private fun showNoSpaceError() {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                fragment.runGuarded(OnlineFragmentEvent.OnNoSpace) {
                    fragment.showErrorDialogToast(ResStringRefs.noSpaceTip)
                }
            }
        }

        override fun onStreamData(code: Int, data: ByteArray?) {
            TODO("Not yet implemented")
        }

        override fun onStartPlayFail(player: LivePlayer?, error: PlayError?) {
            super.onStartPlayFail(player, error)
            val fragment = fragmentRef.get()
            if (fragment != null) {
                Logger.error(OnlineFragment::class.java.simpleName, "startPlayFail ${error?.errorMsg}")
                // syncState runs before the toast, and the toast is shown only when the error
                // carries a message.
                fragment.syncState()
                error?.errorMsg?.let { fragment.showErrorDialogToast(it) }
            }
        }

        override fun onCaptureSuccess(player: LivePlayer, frame: CapturedFrame) {
            val fragment = fragmentRef.get() ?: return
            // H.265 captures are skipped entirely, with no preview and no album save.
            val isH265 = player.livePlayController.isH265()
            if (isH265) return

            // 保存抓拍图片, 完成后在主线程显示预览
            Single.create<String> { emitter ->
                savePicture(frame) { _, picturePath, _ ->
                    emitter.onSuccess(picturePath)
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe { picturePath, _ ->
                fragment.setSoundEnabled(false)
                Glide.with(fragment)
                        .load(picturePath)
                        .into(object : DrawableImageViewTarget(fragment.onlineBinding.imageEighth) {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                super.onResourceReady(resource, transition)
                                // The capture event is posted only after the image is shown in
                                // imageEighth, so observers never react before the preview
                                // appears.
                                fragment.onlineViewModel.capturedPicture.value = Event(picturePath)
                            }
                        })
            }

            val jpegByte = frame.jpegData
            // The buffer can be larger than the encoded image, so only jpegSize bytes are kept.
            // For example, a 1 MB buffer holding a 200 KB JPEG yields a 200 KB array.
            val bs = Arrays.copyOf(jpegByte.jpegBuffer, jpegByte.jpegSize)

            // Write-storage permission is requested only when saving to the DCIM album is enabled,
            // and SaveBitmapAction handles the result.
            if (SettingConfig.getLazyInstance().isSaveDcim) {
                //拍照保存到相册,需要写存储权限
                fragment.permissionTool.requestPermissionForResult(ScenePermission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE, true), SaveBitmapAction(bs, fragment))
            }

        }

        private fun saveRecordFile(fragment: OnlineFragment, recordFile: File, deviceInfo: DeviceInfoEntry, realm: n0) {
            val fileInfo = LocalFileRecord()
            // The file name is previewUrl plus ".mp4", and the thumbnail path field holds
            // deviceName.
            fileInfo.setFileName(fragment.previewUrl + ".mp4")
            fileInfo.setHdPath(recordFile.absolutePath)
            fileInfo.setThumbnailPath(fragment.deviceName)
            fileInfo.setFileType(AlbumType.VIDEO.ordinal)
            fileInfo.setTimeStamp(recordFile.lastModified())
            // The video length is set only when getVideoPlayTime returns a value.
            getVideoPlayTime(recordFile)?.let { fileInfo.setVideoTime(it.toInt()) }
            fileInfo.setFileSize(recordFile.length())
            fileInfo.setDeviceSerial(deviceInfo.serialNo)
            fileInfo.setSourceType(SourceType.SourceTypeDevice.ordinal)
            realm.L0(fileInfo)
        }

    }
}
