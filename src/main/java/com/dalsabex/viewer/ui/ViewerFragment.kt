package com.dalsabex.viewer.ui

import android.Manifest
import android.animation.AnimatorSet
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.ext.isDismissed
import com.dalsabex.library.ext.showDialogWithTag
import com.dalsabex.library.image.HandlerUtils
import com.dalsabex.library.image.RingtoneUtils
import com.dalsabex.library.image.StorageUtils
import com.dalsabex.library.image.VibratorUtils
import com.dalsabex.modulelib.manager.UsbActionManager
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.viewer.AppResources
import com.dalsabex.viewer.StringIds
import com.dalsabex.viewer.ThemeResIds
import com.dalsabex.viewer.ViewResIds
import com.dalsabex.viewer.album.model.ImageItem
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.manager.DirectionDetector
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewer.preview.OrientationManager
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.capture.CaptureBusiness
import hik.common.sight.businesscommon.capture.CaptureFilesKt
import hik.common.sight.businesscommon.capture.JpegData
import hik.common.sight.businesscommon.capture.LocalFileUtils
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.data.entity.BusinessInfo
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.db.SourceType
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.uicommon.dialog.LoadingDialog
import hik.common.sight.uicommon.widget.ConfirmDialog
import io.realm.Realm
import java.io.File

class ViewerFragment : Fragment() {
    private var clickCount = 0
    private var permissionTool : PermissionTool? = null
    private var lastTapTime = 0L
    private var minCursorMovePixel = 0
    private var businessInfo: BusinessInfo? = null
    private var businessHelper: PermissionRecord? = null
    private var calibrationPending = false
    private var touchMode = 0
    private var adjustLoadingPending = false
    private var restartPending = false
    private var orientation = 0
    private var startTime = 0L
    private var animatorSet: AnimatorSet? = null
    private var mediaPlayer: MediaPlayer? = null
    private var assetFileDescriptor: AssetFileDescriptor? = null
    private var loadingDialog : LoadingDialog? = null
    private var previewLoadingDialog : LoadingDialog? = null
    private var bottomIcon : LoadingDialog? = null
    private var adjustLoadingDialog : LoadingDialog? = null
    private lateinit var binding: MainPreviewBinding
    private lateinit var directionDetector: DirectionDetector
    private lateinit var previewManager: PreviewManager
    private lateinit var usbActionManager: UsbActionManager
    private var orientationManager: OrientationManager? = null
    private lateinit var previewViewModel: PreviewViewModel
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    private lateinit var viewerViewModel: ViewerViewModel
    private val permissionViewModel by viewModels<PermissionViewModel>()
    private val onlineReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.getStringExtra("type")
            // Only the "getPic" type hides the tip; a missing type compares as not equal and is
            // ignored.
            if ("getPic" == type) {
                hideLoadingTip()
            }
        }
    }
    private var channelState = ChannelState()
    private var initTime = System.currentTimeMillis()

    // Reports the measured temperatures at most once per second
    private val temperatureListener: (Int, Float, Float, Float, Float) -> Unit =
        { tempMode, gCen, gMax, gMin, fMax ->
            if (System.currentTimeMillis() - getStartTime() > 1000L && ready) {
                val message =
                    "tempMode: $tempMode   gCen: $gCen   gMax: $gMax   gMin: $gMin  fMax: $fMax "
                viewerViewModel.recordTemperature(navigationTarget, gMax, gCen, gMin)
                setRecordedTime(System.currentTimeMillis())
            }
        }

    // Vibrates and rings when the maximum temperature exceeds the configured alarm threshold
    private val alarmListener: (Int, Float, Float, Float) -> Unit =
        { tempMode, alarmCenTmp, alarmMaxTmp, alarmMinTmp ->
            val message =
                "tempMode: $tempMode   alarmCenTmp: $alarmCenTmp   alarmMaxTmp: $alarmMaxTmp   alarmMinTmp: $alarmMinTmp"
            val alarmValue = usbModuleViewModel.alarmSetting.alarmThreshold
            if (alarmValue.toFloat() > 0.0f) {
                // A paused preview never raises an alarm.
                if (!previewViewModel.isPaused()) {
                    val alarmEnabled = usbModuleViewModel.alarmSetting.alarmEnabled
                    // The threshold is stored in tenths with an offset of 100, so a stored 1500
                    // gives 1500 / 10 - 100 = 50 as the limit compared with alarmMaxTmp.
                    val alarmLimit = alarmValue.toFloat() / 10 - 100
                    if (alarmEnabled && alarmMaxTmp > alarmLimit) {
                        val handler = HandlerUtils.getMainHandler()
                        handler.post {
                            if (!isAdded) return@post
                        }
                        // Uses the application context, so vibrating and ringing do not depend on
                        // the fragment still being attached.
                        val context = AppContextHolder.getAppContext()
                        VibratorUtils.vibrate(context, 500L)
                        RingtoneUtils.play(context)
                    }
                }
            }
        }
    private var lastActionTime = System.currentTimeMillis()
    private var pendingMessage = ""
    private val clickInterval = 350

    private fun capturePicture() {
        // requireContext() throws when the fragment is detached, so this check must come first.
        if (!isAdded) return
        val appContext = requireContext()
        val storageUtils = StorageUtils
        val availableSize =
            storageUtils.getAvailableSpace(appContext)
        // 56 * 1024 * 1024 = 58,720,256 bytes; below this the capture is refused before any file
        // is created.
        val minStorageThreshold =
            56 * 1024 * 1024
        if (availableSize < minStorageThreshold) {
            val text =
                getString(StringIds.lowStorageTip)
            showLayoutText(text)
            return
        }

        // 生成图片文件名
        val captureFilesKt = CaptureFilesKt
        // Every uppercase "O" in the generated name is replaced, not only the first.
        val fileName =
            captureFilesKt.newPictureName()
                .replace("O", "T")

        // 创建本地存储路径
        val scopedStorageManager =
            ScopedStorageManager.getInstance()
        // When no path can be created the capture ends without any message to the user.
        val localFilePath =
            scopedStorageManager.createCaptureFilePath(
                fileName, true
            ) ?: return

        // The thumbnail is written from the same full JPEG bytes as the main picture.
        val thumbNailFilePath =
            scopedStorageManager.getThumbnailImagePath(
                fileName, true
            )
        // 获取实时图像数据
        val bufferProvider =
            previewManager.previewBytes ?: return

        // 构造 JPEG 数据对象
        val jpegData = JpegData(
            bufferProvider,
            bufferProvider.size
        )

        // 保存图片
        val captureBusiness =
            CaptureBusiness.getInstance()
        val success = captureBusiness.saveJpeg(
            jpegData, localFilePath
        )
        if (!success) {
            val errorMessage =
                AppContextHolder.getAppContext()
                    .getString(StringIds.CaptureFailed)
            showLayoutText(errorMessage)
            return
        }

        // A failed thumbnail write does not stop the capture, unlike a failed main write.
        captureBusiness.saveJpegQuietly(
            jpegData, thumbNailFilePath
        )
        // The tag keeps the thumbnail path even if the quiet write above failed.
        binding.avatarImage.setTag(
            ViewResIds.thumbnailPathTag,
            thumbNailFilePath
        )
        // 更新数据库
        try {
            // The album record is only written when a cached token exists, and that token is
            // stored as the device serial.
            GlobalState.getCachedToken()?.let { deviceSerial ->
                val realm = Realm.getDefaultInstance()
                realm.R0 { transaction ->
                    saveAlbumItem(
                        localFilePath,
                        fileName,
                        thumbNailFilePath,
                        deviceSerial,
                        transaction
                    )
                }
                realm.close()
            }
        } catch (e: Exception) {
            // Database errors are swallowed so the gallery copy and button update still run.
            e.printStackTrace()
        }

        val mItem = ImageItem()
        mItem.name = File(localFilePath).name
        mItem.path = localFilePath

        // 保存到系统相册
        val settingConfig =
            SettingConfig.getInstance()
        // The system gallery copy is made only when the setting is on, in addition to the app's
        // own file.
        if (settingConfig.isSaveDcim()) {
            val bitmap = BitmapFactory
                .decodeByteArray(
                    jpegData.jpegBuffer,
                    0,
                    jpegData.jpegSize
                )
            val localFileUtils =
                LocalFileUtils
            val context = requireContext()
            localFileUtils.saveBitmapToGallery(
                context, bitmap
            )
        }

        // 更新按钮状态
        updateRecordButtons(true)
    }

    private fun showAlertDialog() {
        val appContext = requireContext()
        val dialogTheme =
            ThemeResIds.dialogTheme
        ConfirmDialog(
            appContext,
            dialogTheme
        ).setTitleRes(StringIds.alertTitle) // 显示弹窗标题
            .setMessageRes(StringIds.alertMessage) // 显示弹窗内容
            .setConfirmListener { } // 确认按钮回调
            .show()
    }

    private fun showPreviewLoading(text: String) {
        if (!isAdded) return
        val tag = "showPreviewLoading: $text"
        // An open dialog is reused and only its text changes, so repeated calls never stack a
        // second dialog.
        if (previewLoadingDialog != null && previewLoadingDialog?.isDismissed() == false) {
            previewLoadingDialog?.setLoadingTip(text)
            return
        }
        // The orientation is read only when the dialog is created, so a reused dialog keeps the
        // earlier orientation.
        previewLoadingDialog = LoadingDialog(text, orientation)
        previewLoadingDialog?.showDialogWithTag(childFragmentManager, "previewLoadingDialog")
    }

    private fun updateRecordButtons(isStartRecore: Boolean, showLoadingTip: Boolean = false) {
        if (isStartRecore) {
            binding.snapshotImage.setImageResource(AppResources.snapshotRecordingIcon)
            binding.thumbnailImage.setImageResource(AppResources.thumbnailRecordingIcon)
            if (GlobalState.getCachedToken() != null) {
                ViewerSettings.getUsbInfo().deviceName.length
            }
        } else {
            // showLoadingTip only changes the snapshot icon; the thumbnail icon and the reset
            // timer are the same either way.
            if (showLoadingTip) {
                binding.snapshotImage.setImageResource(AppResources.snapshotLoadingIcon)
            } else {
                binding.snapshotImage.setImageResource(AppResources.snapshotIdleIcon)
            }
            binding.thumbnailImage.setImageResource(AppResources.thumbnailIdleIcon)
            // Leaving the recording state resets the shown time to zero with the start text.
            showRecordTime(
                0L,
                AppContextHolder.getAppContext().getString(StringIds.kRecordStartTime)
            )
        }
    }

    private fun showRecordProcessingLoading() {
        if (!isAdded) return
        val loadingTip = AppContextHolder.getAppContext().getString(StringIds.ProcessingDoNotExit)
        val tag = "zzzs showRecordProcessingLoading: $loadingTip"
        // Same reuse rule as the preview loading dialog: update the open one instead of showing
        // another.
        if (bottomIcon != null && bottomIcon?.isDismissed() == false) {
            bottomIcon?.setLoadingTip(loadingTip)
            return
        }
        bottomIcon = LoadingDialog(loadingTip, orientation)
        bottomIcon?.showDialogWithTag(childFragmentManager, "recordProcessingLoadingDialog")
    }

    companion object {
        private val cameraPermission =
            ScenePermission(3, Manifest.permission.CAMERA, true)

        private fun saveAlbumItem(
            filePath: String,
            fileName: String,
            thumbPath: String,
            deviceSerial: String,
            t: Realm
        ) {
            val localFile = LocalFileRecord()
            val file = File(filePath)
            // The stored name gets ".jpg" appended, while hdPath keeps the full path as created.
            localFile.fileName = "$fileName.jpg"
            localFile.hdPath = filePath
            localFile.thumbnailPath = thumbPath
            // Ordinals are persisted, so reordering AlbumType or SourceType entries changes the
            // meaning of records already saved.
            localFile.fileType = AlbumType.PICTURE.ordinal
            // The time and size are read from disk after saving; for a missing file java.io.File
            // returns 0 for both.
            localFile.timeStamp = file.lastModified()
            localFile.fileSize = file.length()
            localFile.deviceSerial = deviceSerial
            localFile.sourceType = SourceType.SourceTypeDevice.ordinal
            t.L0(localFile)
        }
    }
}
