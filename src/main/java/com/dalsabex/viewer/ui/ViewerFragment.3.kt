package com.dalsabex.viewer.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalsabex.library.ext.getViewTag
import com.dalsabex.library.getAppContext
import com.dalsabex.modulelib.manager.UsbActionManager
import com.dalsabex.viewer.R
import com.dalsabex.viewer.album.model.ImageItem
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.manager.DirectionDetector
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewercommon.AppConfig
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.resource.model.PseudoMode
import com.dalsabex.viewercommon.usb.module.adapter.callback.DualStreamCallbackHolder
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.MediaType
import hik.common.sight.businesscommon.capture.CaptureBusiness
import hik.common.sight.businesscommon.capture.JpegData
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.newRecordName
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.db.SourceType
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.utils.getVideoPlayTime
import hik.common.sight.uicommon.dialog.LoadingDialog
import io.realm.Realm
import java.io.File

/**
 * Viewer 主 Fragment
 *
 * 录像相关方法：[startRecording] [stopRecording] [hideRecordProcessingLoading] 等
 */
class ViewerFragment : Fragment() {

    private lateinit var binding: MainPreviewBinding

    private var orientation = 0
    private var lastOrientation = 0
    private var startTime = 0L
    private var animatorSet: AnimatorSet? = null
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var previewViewModel: PreviewViewModel

    // ========== 核心组件 ==========
    private lateinit var previewManager: PreviewManager
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    private var permissionTool: PermissionTool? = null

    // ========== 辅助状态 ==========
    private var lastClickTime = 0L
    private var lastAlarmCheckTime = 0L
    private var channelName: String? = null
    private val lazyDelegate: kotlin.Lazy<PermissionViewModel>

    private val onZoomChanged: (Int, Float, Float, Float, Float) -> Unit
    private var loadingController: ObservationDeviceRepository? = null

    private val alarmCallback: (Int, Float, Float, Float) -> Unit

    // ========== Loading 相关 ==========
    private var adjustLoadingDialog: LoadingDialog? = null
    private var previewLoadingDialog: LoadingDialog? = null
    private var bottomIcon: LoadingDialog? = null
    private var recordLoadingDialog: LoadingDialog? = null

    // ========== 方向检测 ==========
    private var directionDetector: DirectionDetector? = null

    private var usbActionManager: UsbActionManager? = null
    private var calibrationPending = false
    private var adjustLoadingPending = false

    private val recordLimit: Int

    private fun showRecordThumbnail(thumbnail: Drawable) {
        val menuLayoutView = binding.flContainer
        //先判断有无正在执行的动画
        if (animatorSet != null) {
            animatorSet?.cancel()
        }
        val context = this.binding.root.context
        //生成一个ImageView
        val imageView = ImageView(context)
        imageView.setImageDrawable(thumbnail)
        //居中
        val layoutParams =
            FrameLayout.LayoutParams(menuLayoutView.width, menuLayoutView.height)
        layoutParams.gravity = Gravity.CENTER
        binding.flContainer.addView(imageView, layoutParams)
        //添加缩小的动画
        animatorSet = AnimatorSet()
        //添加x、y上的缩小动画
        val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.0f)
        val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 0.0f)
        animatorSet?.playTogether(scaleX, scaleY)
        //动画时长
        animatorSet?.duration = 300
        animatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                //动画结束，恢复点击
                binding.snapshotImage.isEnabled = true
                if (!isAdded) return
                //刷新UI
                showImage(thumbnail, imageView)
            }
        })
        animatorSet?.start()
    }

    private fun getPermissionManager(): PermissionViewModel = lazyDelegate.value

    /**
     * 初始化 USB 模块并开始取流
     */
    private fun initUsbModule() {
        usbModuleViewModel.startStreamPreview(
            DualStreamCallbackHolder(null, previewManager.getStreamCallBack())
        )

        // In non-debug mode, manual adjust is applied 300 ms after the stream starts.
        // refreshUsbModule checks isAdded because the post can run after detach.
        if (!AppConfig.isDebugMode()) {
            binding.root.postDelayed({ refreshUsbModule(this) }, 300)
        }
        showPreviewLoading(getAppContext().getString(R.string.Loading))
    }

    /**
     * 显示校准提示
     */
    private fun showCalibrationTip(finish: Boolean = false) {
        if (!isAdded) return
        if (finish) {  // 直接关闭
            adjustLoadingDialog?.dismissNow()
        } else {  // 显示校准成功提示
            val tip = getAppContext().getString(R.string.ViewSuccessfulCalibration)
            adjustLoadingDialog?.showSuccessAutoDismiss(tip)
        }
    }

    /**
     * 设置预览
     */
    private fun setupPreview() {
        // Enabled does nothing here, and only Custom starts the USB stream. The temperature
        // callbacks are set in every mode.
        val curMode = ViewerSettings.detectModel()
        if (curMode == PseudoMode.Enabled) {
            noop()
        } else if (curMode == PseudoMode.Custom) {
            initUsbModule()
        }
        previewManager.onTempData = onZoomChanged
        previewManager.setOnRealtimeTemp(alarmCallback)
    }

    /**
     * 开始录像，并保存封面
     */
    private fun startRecording() {
        // Only an explicit true blocks this; a null value counts as not recording.
        if (previewViewModel.prevEnabled.value == true) return

        //倒计时显示
        binding.tvRecordTime.visibility = View.VISIBLE
        val name = newRecordName()
        val path = ScopedStorageManager.getInstance().getRecordFilePath(name, true) ?: return
        val tbPath = ScopedStorageManager.getInstance().getThumbnailImagePath(name, true)

        //开始计时
        previewViewModel.startTimer()

        //拿到录屏的截图
        val image = previewManager.saveSnapshot(path)
        // When the snapshot fails, the timer, visibility and time text go back to their idle state
        // and no tags are written.
        if (image == null) {
            val msg = getString(R.string.PreviewRecodeFailed)
            showLayoutText(msg)
            //重置状态
            binding.tvRecordTime.visibility = View.GONE
            previewViewModel.stopTimer()
            showRecordTime(0, getString(R.string.kRecordStartTime))
            return
        }

        //保存数据
        val jpegData = JpegData(image, image.size)
        CaptureBusiness.getInstanceLazy().saveJpegQuietly(jpegData, tbPath)

        // stopRecording reads these two tags back to delete, register or copy the files.
        binding.avatarImage.setTag(R.id.record_thumbnail_path, tbPath)
        binding.avatarImage.setTag(R.id.record_video_path, path)

        //标记为录像中
        previewViewModel.prevEnabled.postValue(true)
    }

    /**
     * 停止录像、重置倒计时的动画
     *
     * @param save 是否显示录像处理及保存提示
     */
    private fun stopRecording(
        save: Boolean
    ) {
        // Only an explicit false stops here; a null value still goes on to stop.
        if (previewViewModel.prevEnabled.value == false) return

        var duration = 0L
        val recordTime = getViewTag(binding.tvRecordTime)
        if (recordTime != null) {
            duration = recordTime as Long
            // The processing loading appears only when saving and the recording is over 2000 ms.
            // For example, 1500 ms gets no loading and its files are deleted below.
            if (duration > 2000L && save) {
                //大于2秒，显示录像处理中
                showRecordProcessingLoading()
            }
        }
        binding.tvRecordTime.visibility = View.GONE
        previewViewModel.stopTimer()

        // An inactive preview ends with a failure tip. The files, database and gallery are not
        // touched.
        if (!previewManager.isPreviewActive()) {
            binding.root.post { showRecordFailedTip(this) }
            return
        }

        // With save false, showSaveSuccess hides the dialog without a tip.
        binding.root.post { showSaveSuccess(save, this, duration) }
        previewViewModel.prevEnabled.postValue(false)
        // These tags are written by startRecording when a recording begins, and are read only
        // after the preview-active check has passed.
        val path = binding.avatarImage.getTag(R.id.record_video_path) as String
        val thumbnailPath = binding.avatarImage.getTag(R.id.record_thumbnail_path) as String

        //不超过2秒的录像直接丢弃
        val finalRecordTime = getViewTag(binding.tvRecordTime)
        // Recordings of 2000 ms or less are thrown away together with their thumbnail, so they
        // never reach the database or the gallery. This uses the same threshold as the processing
        // loading and the album icon refresh.
        if (finalRecordTime != null && finalRecordTime as Long <= 2000L) {
            val videoFile = File(path)
            if (videoFile.exists()) videoFile.delete()

            val thumbFile = File(thumbnailPath)
            if (thumbFile.exists()) thumbFile.delete()

            showRecordingLimitDialog()
            showRecordTime(0, getAppContext().getString(R.string.kRecordStartTime))
            return
        }

        //保存到本地数据库
        try {
            // A database record is made only when a cached token exists; that token is stored as
            // the device serial. Exceptions are swallowed, so the gallery copy below still runs.
            GlobalState.getCachedToken()?.let { deviceSerial ->
                val realm = Realm.getDefaultInstance()
                realm.R0 { realm ->
                    //构建本地对象
                    saveVideoToAlbum(path, thumbnailPath, deviceSerial, realm)
                }
                // Each getDefaultInstance must be matched by a close, or the Realm instance stays
                // open.
                realm.close()
            }
        } catch (e: Exception) {
        }
        val videoFile = File(path)
        val imageItem = ImageItem()
        imageItem.name = videoFile.name
        imageItem.path = path
        //选择了保存到相册才将视频保存到系统相册
        if (SettingConfig.getLazyInstance().saveDcim) {
            val scopedStorageManager = ScopedStorageManager.getInstance()
            scopedStorageManager.saveVideo(path, videoFile.name)
        }

        showRecordTime(0, getAppContext().getString(R.string.kRecordStartTime))
    }

    private fun hideRecordLoading() {
        if (!isAdded) return

        recordLoadingDialog?.dismissNow()
    }

    private fun hideStopRecordDialog() {
        if (!isAdded) return

        previewLoadingDialog?.dismissNow()
    }

    /**
     * 隐藏录像处理 Loading
     * @param tip 隐藏前显示的提示文本
     * @param dismissOnly 是否只隐藏，不显示 tip
     * @param onDismiss dialog隐藏后的回调
     */
    private fun hideRecordProcessingLoading(tip: String = "", dismissOnly: Boolean = false, onDismiss: (() -> Unit)? = null) {
        if (!isAdded) return

        //直接隐藏dialog
        if (dismissOnly) {
            // In this branch onDismiss runs right away rather than after a tip.
            bottomIcon?.dismissNow()  // 使用 null-safe 调用
            onDismiss?.invoke()
            return
        }

        val logMessage = "zzzs hideRecordProcessingLoading: tipBeforeDismiss $tip $onDismiss"
        //显示tip，并在指定时间后消失
        bottomIcon?.showSuccessAutoDismiss(tip, 2000L, 500L, onDismiss)  // 使用 null-safe 调用
    }

    companion object {

        private fun saveVideoToAlbum(
            videoPath: String,
            videoCoverPath: String,
            deviceToken: String,
            realm: Realm
        ) {
            val localFileInfo = LocalFileRecord()
            val file = File(videoPath)
            localFileInfo.fileName = file.name
            localFileInfo.hdPath = videoPath
            localFileInfo.thumbnailPath = videoCoverPath
            // Stored as ordinals, so reordering MediaType or SourceType changes the meaning of
            // saved records.
            localFileInfo.fileType = MediaType.VIDEO.ordinal
            localFileInfo.timeStamp = file.lastModified()
            localFileInfo.fileSize = file.length()
            val videoTime = getVideoPlayTime(file)
            // A null play time leaves videoTime at its default.
            if (videoTime != null) {
                localFileInfo.videoTime = videoTime.toInt()
            }
            localFileInfo.deviceSerial = deviceToken
            localFileInfo.sourceType = SourceType.SourceTypeDevice.ordinal
            realm.L0(localFileInfo)
        }

        /**
         * 显示录像保存成功提示
         */
        private fun showSaveSuccess(save: Boolean, fragment: ViewerFragment, duration: Long) {
            //显示loading保存中-结束
            val msg = getAppContext().getString(R.string.SaveSuccessful)
            // A !save value turns on dismissOnly, so onDismiss runs at once with no tip. The album
            // icon is refreshed only for recordings over 2000 ms.
            fragment.hideRecordProcessingLoading(msg, !save) {
                if (duration > 2000L) {
                    val refreshLog = "zzzs stopRecord: refreshAlbumIcon successTip $msg"
                    //刷新相册图标
                    fragment.setLockState(false, save)
                }
            }
            val dismissLog = "zzzs stopRecord: hideRecordProcessingDialog successTip $msg"
        }

        /**
         * 显示录像失败提示
         */
        private fun showRecordFailedTip(fragment: ViewerFragment) {
            val msg = getAppContext().getString(R.string.PreviewRecodeFailed)
            //显示loading保存中-结束
            fragment.hideRecordProcessingLoading(msg)
            val logMessage = "zzzs stopRecord: hideRecordProcessingDialog failedTip $msg"
        }

        private fun refreshUsbModule(fragment: ViewerFragment) {
            // The delayed call may arrive after the fragment is removed.
            if (!fragment.isAdded) return
            fragment.usbModuleViewModel.applyManualAdjust()
        }
    }
}
