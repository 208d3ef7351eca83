package hik.business.sight.tvisiononline.presentation

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import hik.business.sight.tvisiononline.ResStringRefs
import hik.business.sight.tvisiononline.ui.getErrorMessage
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.StringResources
import hik.common.sight.businesscommon.capture.deletePictureFiles
import hik.common.sight.businesscommon.capture.getPicturePath
import hik.common.sight.businesscommon.capture.prepareRecord
import hik.common.sight.businesscommon.capture.saveCaptureTo
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.util.RotateDirection
import io.realm.Realm
import java.io.File
import java.lang.ref.WeakReference
import videosdk.core.base.common.error.model.ErrorInfo
import videosdk.core.base.common.log.Logger
import videosdk.core.player.media.play.api.record.RecordParam
import videosdk.core.player.media.play.api.record.RecordResult
import videosdk.core.player.media.play.api.session.PlaySession
import org.MediaPlayer.PlayM4.Player

/**
 * 视频预览主页
 *
 */
@Suppress("TooManyFunctions", "TooManyFunctions", "LongParameterList")
class OnlineFragment : BaseFragment() {

    /**
     * Holds the fragment only through a WeakReference, so player events that arrive after the
     * fragment is gone do nothing. Every handler except onRecordNoSpace stops when the reference
     * has been cleared.
     */
    class PlayerCallback(weakReFragment: WeakReference<OnlineFragment>) : EventListenerAdapter() {
        private var fragmentRef: WeakReference<OnlineFragment> = weakReFragment

        override fun onPlaySuccess(p0: PlaySession?) {
            super.onPlaySuccess(p0)
            val fragment = fragmentRef.get()
            fragment?.run {
                val binding = onlineBinding
                val width = binding.displayWindow.layoutParams.width
                val height = binding.displayWindow.layoutParams.height
                // This passes the layout size from before the branch below changes it.
                onViewSizeChanged(width, height)
                val rotation = getLayoutMode()
                // In VL and VR modes the outer layoutRelative is resized and laid out again as
                // well. In other modes only the display window and the overlay image take the
                // preview size.
                if(rotation == RotateDirection.VL || rotation == RotateDirection.VR) {
                    binding.displayWindow.layoutParams.width = getMode()
                    binding.displayWindow.layoutParams.height = getDeviceIndex()
                    binding.imageEighth.layoutParams.width = getMode()
                    binding.imageEighth.layoutParams.height = getDeviceIndex()
                    binding.layoutRelative.layoutParams.width = getMode()
                    binding.layoutRelative.layoutParams.height = getDeviceIndex()
                    binding.layoutRelative.requestLayout()
                } else {
                    binding.displayWindow.layoutParams.width = getPreviewWidth()
                    binding.displayWindow.layoutParams.height = getPreviewHeight()
                    binding.imageEighth.layoutParams.width = getPreviewWidth()
                    binding.imageEighth.layoutParams.height = getPreviewHeight()
                }
                binding.displayWindow.updateLayout()
                // Falls back to port 0 when the session or its controller is null. The rotate
                // effect below is applied to this port, so it must be set first.
                selectedIndex = p0?.playBackController?.playPort ?: 0
                Logger.debug("OnlineFragment", "wlpwlpwlpFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF")
                // The live controller is attached and enabled only when audioEnabled is exactly
                // false. A null value skips this, and resume and refresh then act on whatever
                // controller is already set.
                if (onlineViewModel.audioEnabled.value == false) {
                    setLivePlayController(binding.displayWindow.livePlayController)
                    getPlayerController()?.enable()
                }
                getPlayerController()?.resume()
                getPlayerController()?.refresh()
                // VL and VR each pass their own effect value, and every other mode passes 0.
                when (getLayoutMode()) {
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
         * Files derived from previewUrl are deleted before the UI is reset. The reset steps match
         * those in onStopRecordSuccess.
         */
        override fun onStopRecordFailed(p0: PlaySession?, p1: ErrorInfo?) {
            super.onStopRecordFailed(p0, p1)
            val fragment = fragmentRef.get()
            fragment?.run {
                deletePictureFiles(previewUrl)
                setFullScreen(false)
                onlineViewModel.run {
                    playButtonState.set(ViewStatus.InActive)
                    getPopupWindow()?.dismissAllowingStateLoss()
                    getProgressDialog()?.dismiss()
                    timeText.set("00:00:00")
                    getRetryAction()?.let { it() }
                }
            }
            Logger.info("OnlineFragment", "stopRecordFailed ${p1?.errorDescription}")
        }

        override fun onStopRecordSuccess(p0: PlaySession?) {
            super.onStopRecordSuccess(p0)
            val fragment = fragmentRef.get()
            fragment?.run {
                setFullScreen(false)
                onlineViewModel.run {
                    playButtonState.set(ViewStatus.InActive)
                    getPopupWindow()?.dismissAllowingStateLoss()
                    getProgressDialog()?.dismiss()
                    timeText.set("00:00:00")
                    getRetryAction()?.let { it() }
                    val mediaFile = File(getPicturePath(previewUrl))
                    // a record file of 40 bytes or less is treated as empty
                    val isMeaningful = mediaFile.exists() && mediaFile.length() > 40

                    Logger.info("OnlineFragment", "isRecordFileMeaningful: $isMeaningful")

                    // Saving needs both a file longer than 40 bytes and a requestCount of at least
                    // 2. Otherwise the files are deleted and an invalid-record dialog is shown.
                    if (isMeaningful && onlineViewModel.requestCount.get() >= 2) {
                        // Any exception from the Realm save is caught here, so the device name
                        // event and the DCIM step below still run. With no current device, nothing
                        // is written to Realm.
                        try {
                            GlobalState.getCurrentDevice()?.let { device ->
                                val realm = Realm.getDefaultInstance()
                                realm.executeTransaction { saveRecordFile(mediaFile, device, it) }
                                realm.close()
                            }
                        } catch (e: Exception) {}
                        onlineViewModel.deviceNameLive.value = Event(getDeviceName())
                        // The DCIM copy happens only when the setting is on, and only after a
                        // storage write permission request that hands the fragment to
                        // ConfigSaveAction.
                        if (SettingConfig.instance.isSaveDcim) {
                            permissionTool.requestPermissionForResult(
                                ScenePermission(3, "android.permission.WRITE_EXTERNAL_STORAGE", true),
                                ConfigSaveAction(fragment)
                            )
                        }
                    } else {
                        deletePictureFiles(previewUrl)

                        CommonAlertDialog()
                            .setTitle(resources.getString(ResStringRefs.recordInvalidTitle))
                            .setContent(resources.getString(ResStringRefs.recordInvalidContent))
                            .setPrimaryText(resources.getString(StringResources.dialogButtonText))
                            .setPrimaryButtonGone()
                            .setRightClickListener(DialogDismissAction())
                            .show(childFragmentManager, tag)
                    }
                }
            }
            Logger.info("OnlineFragment", "stopRecordSuccess")
        }

        override fun onStartRecordSuccess(p0: PlaySession, p1: RecordResult) {
            val fragment = fragmentRef.get()
            fragment?.run {
                Logger.info("OnlineFragment", "startRecordSuccess")
                setFullScreen(true)
                onlineViewModel.startTimer()
                // The session id comes from saveCaptureTo before the button is marked Active.
                setSessionId(saveCaptureTo(previewUrl, p1))
                Glide.with(fragment).load(getDeviceName()).into(onlineBinding.imageEighth)
                onlineViewModel.playButtonState.set(ViewStatus.Active)
            }
        }

        override fun onRecordNoSpace(p0: PlaySession?) {
            super.onRecordNoSpace(p0)
            // Posted to the main looper so the error UI runs there, whatever thread reports the
            // event. showNoSpaceError receives this callback, not the fragment.
            Handler(Looper.getMainLooper()).post {
                showNoSpaceError(this)
            }
            //录像空间不足
            Logger.info("OnlineFragment", "onRecordNoSpaceException " + p0?.toString() + ":" + Thread.currentThread().name)
        }

        override fun onStartRecordFailed(p0: PlaySession?, p1: ErrorInfo?) {
            val fragment = fragmentRef.get()
            fragment?.run {
                //开始录像失败
                setFullScreen(false)
                Logger.info("OnlineFragment", "startRecordFailed ${p1?.errorDescription}")
                // The error toast is shown only when an error code is present.
                p1?.errorCode?.run {
                    showErrorDialogToast(requireContext().getErrorMessage(this))
                }
                onlineViewModel.playButtonState.set(ViewStatus.InActive)
            }
            // super is called last here, after the UI has been reset.
            super.onStartRecordFailed(p0, p1)
        }

        override fun onDisplayReset(p0: PlaySession?) {
            super.onDisplayReset(p0)
            val fragment = fragmentRef.get()
            fragment?.run {
                onlineBinding.displayWindow?.reset()
            }
        }

        override fun onRecordPrepare(p0: PlaySession, p1: RecordParam) {
            // Recording is enabled on the param even when the fragment is gone and no file name is
            // set.
            p1.setEnabled(true)
            val fragment = fragmentRef.get()
            fragment?.run {
                prepareRecord(p1, RecordFileNameSetter(this))
            }
        }
    }
}
