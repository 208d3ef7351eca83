/*
 * Runs the live preview screen of a USB camera module that reports temperatures. PreviewManager
 * draws the stream and handles zoom and frame events, UsbModuleViewModel sends and fetches device
 * settings, and PreviewViewModel holds photo or video mode, the recording timer and the cursor
 * lock. Menu and button handlers change a pending settings object and apply it, and the answers
 * come back as Result2 live data that initObserve turns into menu state. Stills and recordings are
 * written through ScopedStorageManager and CaptureBusiness, listed in Realm and shown on the album
 * button. onViewCreated builds the view models and observers before setupPreview starts the
 * stream.
 */
package com.dalsabex.viewer.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.AssetFileDescriptor
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.SizeF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import app.log.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.ext.getViewTag
import com.dalsabex.library.ext.isAutoRotateEnabled
import com.dalsabex.library.ext.isDismissed
import com.dalsabex.library.ext.setViewTag
import com.dalsabex.library.ext.showDialogWithTag
import com.dalsabex.library.getAppContext
import com.dalsabex.library.image.HandlerUtils
import com.dalsabex.library.image.RingtoneUtils
import com.dalsabex.library.image.StorageUtils
import com.dalsabex.library.image.VibratorUtils
import com.dalsabex.library.util.StorageUtil
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.manager.UsbActionManager
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.modulelib.viewmodel.ModuleViewModel
import com.dalsabex.viewer.R
import com.dalsabex.viewer.ThemeResIds
import com.dalsabex.viewer.ViewResIds
import com.dalsabex.viewer.ViewerConfig
import com.dalsabex.viewer.album.model.ImageItem
import com.dalsabex.viewer.binding.MainPreviewBinding
import com.dalsabex.viewer.manager.DirectionDetector
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewer.preview.OrientationManager
import com.dalsabex.viewer.preview.PreviewViewModel
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuType
import com.dalsabex.viewer.util.ToastUtils
import com.dalsabex.viewer.viewmodel.ViewModelFactoryProvider
import com.dalsabex.viewer.widget.MultipleZoomView
import com.dalsabex.viewer.widget.ScrollMatrixImageViewFH
import com.dalsabex.viewercommon.AppConfig
import com.dalsabex.viewercommon.callback.EmptyListener
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.navigation.popBackStack2
import com.dalsabex.viewercommon.navigation.navigate
import com.dalsabex.viewercommon.provider.UsbViewModelModule
import com.dalsabex.viewercommon.resource.Result2
import com.dalsabex.viewercommon.resource.model.PseudoMode
import com.dalsabex.viewercommon.thermal.ThermalInfoBuilder
import com.dalsabex.viewercommon.usb.adapter.UsbViewerModule
import com.dalsabex.viewercommon.usb.module.adapter.callback.DualStreamCallbackHolder
import com.google.gson.Gson
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.capture.CaptureBusiness
import hik.common.sight.businesscommon.capture.newPictureName
import hik.common.sight.businesscommon.capture.JpegData
import hik.common.sight.businesscommon.capture.LocalFileUtils
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.newRecordName
import hik.common.sight.businesscommon.db.LocalFileRecord
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.db.SourceType
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.getVideoPlayTime
import hik.common.sight.uicommon.dialog.LoadingDialog
import hik.common.sight.uicommon.sightRotate
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.ConfirmDialog
import androidx.navigation.fragment.findNavController
import io.realm.Realm
import java.io.File
import kotlin.math.ceil
import kotlinx.coroutines.launch

/**
 * Viewer 主 Fragment
 *
 * 录像相关方法：[startRecording] [stopRecording] [hideRecordProcessingLoading] 等
 */
class ViewerFragment : Fragment() {
    /**
     * Counts taps in onPreviewClick. A slow tap sets it to 1, and a tap within 300 ms of the
     * previous one raises it. When it reaches 2, full screen toggles and the count drops back to
     * 0.
     */
    private var clickCount = 0
    // Permission tool instance
    private var permissionTool : PermissionTool? = null
    /**
     * Time of the last cursor move that isClickAllowed let through. The header arrows and the
     * side-panel arrows share it, so a click on one panel also throttles the other.
     */
    private var lastTapTime = 0L
    /**
     * 最小可覆盖光标像素; 手动调整瞄准线步长
     */
    private var minCursorMovePixel = 0
    // Business permission record
    private var businessHelper: PermissionRecord? = null
    private var calibrationPending = false
    private var touchMode = 0
    private var adjustLoadingPending = false
    private var restartPending = false
    // screen orientation
    private var orientation = 0
    /**
     * Time of the last temperature log write. It is reset only after a write, so callbacks that
     * arrive inside the one-second window are dropped, not queued.
     */
    private var startTime = 0L
    /**
     * The running video-thumbnail shrink animation. It is kept so that a new one can cancel it
     * before adding its own overlay image.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * The shutter-sound player and its raw-resource descriptor. Both are made on the first capture
     * and reused after that, and onDestroyView stops and frees the player.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var assetFileDescriptor: AssetFileDescriptor? = null
    private var loadingDialog : LoadingDialog? = null
    // loading dialogs that follow the screen rotation
    private var previewLoadingDialog : LoadingDialog? = null
    /**
     * The "processing, do not exit" dialog shown while a recording longer than two seconds is
     * saved. showRecordProcessingLoading reuses it while it is still showing, and
     * hideRecordProcessingLoading ends it.
     */
    private var bottomIcon : LoadingDialog? = null
    /**
     * Shown by showAdjustLoading when the adjust menu item is chosen, and closed by
     * showCalibrationTip once the device answers. applyRotation keeps it turned with the screen.
     */
    private var adjustLoadingDialog : LoadingDialog? = null
    // view binding
    private lateinit var binding: MainPreviewBinding
    /**
     * Assigned only in initCompass, and only when the device has an orientation sensor. Without
     * one, the compass button that calls it is hidden.
     */
    private lateinit var directionDetector: DirectionDetector
    /**
     * Built in onCreate, before any view exists, so it outlives a view recreation. initViews in
     * onViewCreated hands it the new surfaces each time.
     */
    internal lateinit var previewManager: PreviewManager
    private lateinit var usbActionManager: UsbActionManager
    /**
     * Null until initOrientationManager runs in onCreateView. It is started there and stopped in
     * onDestroy.
     */
    private var orientationManager: OrientationManager? = null
    // preview view model
    internal lateinit var previewViewModel: PreviewViewModel
    /**
     * Created in onViewCreated with a factory over a UsbViewerModule repository. Its
     * imageVideoAdjust, thermometryBasic and imageEnhancement objects hold the pending device
     * settings. Handlers change one field and then pass the whole object to the matching apply
     * call, so fields set elsewhere are sent again too.
     */
    private lateinit var usbModuleViewModel: UsbModuleViewModel
    /**
     * Supplies the album thumbnail shown on avatarImage and writes the temperature log.
     */
    private lateinit var viewerViewModel: AlbumThumbnailViewModel
    /**
     * A broadcast whose "type" extra is "getPic" ends the preview loading cover. Any other type,
     * or a missing one, is ignored.
     */
    private val onlineReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.getStringExtra("type")
            if ("getPic" == type) {
                hidePreviewLoading()
            }
        }
    }
    private var channelState = ChannelState()
    private var initTime = System.currentTimeMillis()
    // Reports the measured temperatures at most once per second
    private val temperatureListener: (Int, Float, Float, Float, Float) -> Unit =
        { tempMode, gCen, gMax, gMin, fMax ->
            if (System.currentTimeMillis() - startTime > 1000L && ready) {
                val message =
                    "tempMode: $tempMode   gCen: $gCen   gMax: $gMax   gMin: $gMin  fMax: $fMax "
                // Reached only when more than 1000 ms have passed since the last write and ready
                // is set. The log gets the maximum, center and minimum values, in that order.
                viewerViewModel.writeTempLog(navigationTarget, gMax, gCen, gMin)
                startTime = System.currentTimeMillis()
            }
        }
    // Vibrates and rings when the maximum temperature exceeds the configured alarm threshold
    private val alarmListener: (Int, Float, Float, Float) -> Unit =
        { tempMode, alarmCenTmp, alarmMaxTmp, alarmMinTmp ->
            val message =
                "tempMode: $tempMode   alarmCenTmp: $alarmCenTmp   alarmMaxTmp: $alarmMaxTmp   alarmMinTmp: $alarmMinTmp"
            val alarmValue = usbModuleViewModel.alarmSetting.alarm
            if (alarmValue.toFloat() > 0.0f) {
                // Runs only while the fragment is resumed, so a limit crossed in the background
                // makes no sound. A stored alarm value of 0 or less ends the check before this
                // point.
                if (isResumed) {
                    val alarmEnabled = usbModuleViewModel.alarmSetting.isAlarmEnabled
                    // The stored value is read as tenths of a degree offset by 100. A stored 1500
                    // gives 1500 / 10 - 100 = 50.0, so only a maximum above 50.0 sets the alarm
                    // off.
                    val alarmLimit = alarmValue.toFloat() / 10 - 100
                    if (alarmEnabled && alarmMaxTmp > alarmLimit) {
                        val handler = HandlerUtils.getMainHandler()
                        handler.post {
                            if (!isAdded) return@post
                        }
                        // Vibrates for 500 ms and plays the ringtone on every callback whose
                        // maximum is over the limit. There is no throttle here, so a lasting high
                        // reading repeats the alarm at the callback rate.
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
    private var extraLoadingDialog: LoadingDialog? = null
    private var lastOrientation = 0
    // ========== 辅助状态 ==========
    private var lastClickTime = 0L
    private var lastAlarmCheckTime = 0L
    private var channelName: String? = null
    /**
     * A lazy fragment-scoped view model. The permissionManager getter and getPermissionManager
     * both read this one instance, so every record they add or update goes to the same
     * PermissionViewModel.
     */
    private val lazyDelegate: kotlin.Lazy<PermissionViewModel> = viewModels<PermissionViewModel>()
    // the temperature log written by temperatureListener
    private val navigationTarget = File(getAppContext().filesDir, "tempLog.txt").path
    /**
     * Made again in onViewCreated each time a view is created.
     */
    private var loadingController: ObservationDeviceRepository? = null
    private var recordLoadingDialog: LoadingDialog? = null
    private val menuSpacing: Int = 0
    private var flagH: Boolean = false
    /**
     * In debug mode this holds the time of the last refreshUsbState call made from the frame
     * callback. It is not a recording time, and the local of the same name in stopRecording hides
     * it there.
     */
    private var recordTime = 0L
    /**
     * Passed to getDisplayAngle in the compass callback.
     */
    private var deviceRotation = 0
    /**
     * Starts false, so the first toggleFullScreen flips it to true and slides the bars out. It is
     * a separate field from isFullscreen below.
     */
    private var isFullScreen = false
    private val requestCode = 0
    private var progressDialog: LoadingDialog? = null
    private val refreshInterval = 2
    private var previewFlag = false
    private var usbDetector: DirectionDetector? = null
    private var lastAngle = 0
    private var lastCursorTime = 0L
    // Distance the cursor moves per click on a reticle direction button
    private var cursorStep = 0
    /**
     * 全屏UI显示状态，默认全屏
     */
    private var isFullscreen: Boolean = true
    private val reticleRotation: Int = 0
    private var isActionPressed: Boolean = false
    private var waitingDialog: LoadingDialog? = null
    private var currentFileName: String? = null
    private lateinit var viewModel: PreviewViewModel
    private var isPhoto: Boolean = false
    private var CAN_CURSOR_MOVE_PIXEL: Int = 0
    private var callBackFlag: Boolean = false
    private var callBackFlagH: Boolean = false
    /**
     * The visible-view permission record. onRecordClick opens it when the visible view is turned
     * on, and closes and clears it when the view is turned off.
     */
    private var record: PermissionRecord? = null
    //权限框架实例, 管理类
    internal val permissionManager: PermissionViewModel get() = lazyDelegate.value
    private var isFirstEntry = false
    private var recordCount = 0
    private var updateTime = 0L
    /**
     * Gates the temperature log in temperatureListener and is exposed by isReady.
     */
    private var ready = false
    // the thermometry mode last sent to the module
    private var thermometryMode = 0
    /**
     * Makes the root's layout listener skip its first call. It is never cleared, so after a view
     * recreation the new view's first layout is handled like any later one.
     */
    private var layoutChanged = false
    // electronic zoom applied by setZoomMultiple, and its multiple
    private var zoomState = false
    private var lastZoom = 1
    /**
     * Kept so that onDestroyView can remove the listener from the root it was added to.
     */
    private var onLayoutChangeListener: View.OnLayoutChangeListener? = null
    /**
     * Flipped by the debug stream-info toggle and by keepOrHideMenu. When true, the next
     * keepOrHideMenu call hides the side panel.
     */
    private var isHideEvent = false

    /**
     * Takes a still from the latest preview bytes. It refuses with a toast when less than 56 MB
     * (58,720,256 bytes) is free. Otherwise it writes the JPEG and a thumbnail copy, lists the
     * file in Realm when a device token is cached, copies it to the gallery if that setting is on,
     * and animates the new thumbnail onto the album button.
     */
    private fun capturePicture() {
        if (!isAdded) return
        val appContext = requireContext()
        val storageUtils = StorageUtils
        val availableSize =
            storageUtils.getAvailableSpace(appContext)
        val minStorageThreshold =
            56 * 1024 * 1024
        if (availableSize < minStorageThreshold) {
            val text =
                getString(R.string.lowStorageTip)
            showLayoutText(text)
            return
        }

        // 生成图片文件名
        // Every uppercase "O" in the generated name is replaced, not only the first.
        val fileName =
            newPictureName()
                .replace("O", "T")

        // 创建本地存储路径
        val scopedStorageManager =
            ScopedStorageManager.getInstance()
        // When no capture path can be made, or no preview frame is available, the capture ends
        // silently with no file and no message.
        val localFilePath =
            scopedStorageManager.createCaptureFilePath(
                fileName, true
            ) ?: return

        val thumbNailFilePath =
            scopedStorageManager.getThumbnailImagePath(
                fileName, true
            )
        // 获取实时图像数据
        val bufferProvider =
            previewManager.getPreviewBytes() ?: return

        // 构造 JPEG 数据对象
        val jpegData = JpegData(
            bufferProvider,
            bufferProvider.size
        )

        // 保存图片
        val captureBusiness =
            CaptureBusiness.instance
        // A failed main save shows the capture-failed toast and stops before the thumbnail,
        // database and gallery steps.
        val success = captureBusiness.saveJpeg(
            jpegData, localFilePath
        )
        if (!success) {
            val errorMessage =
                AppContextHolder.getAppContext()
                    .getString(R.string.CaptureFailed)
            showLayoutText(errorMessage)
            return
        }

        // The thumbnail file gets the same full-size JPEG bytes. Its result is not checked, so
        // only the main save decides success.
        captureBusiness.saveJpegQuietly(
            jpegData, thumbNailFilePath
        )
        // This tag must be set before updateAlbumThumbnail(true) at the end, which reads it back
        // as a non-null String.
        binding.avatarImage.setTag(
            R.id.tag_photo_path,
            thumbNailFilePath
        )
        // 更新数据库
        try {
            // A database row is written only when a device token is cached. Without one the file
            // stays on disk but is not listed. Realm exceptions are printed and the capture
            // carries on.
            GlobalState.getCachedToken()?.let { deviceSerial ->
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { transaction ->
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
            e.printStackTrace()
        }

        val mItem = ImageItem()
        mItem.name = File(localFilePath).name
        mItem.path = localFilePath

        // 保存到系统相册
        val settingConfig =
            SettingConfig.getInstance()
        // The same bytes are decoded a second time into a bitmap, and only when the gallery
        // setting is on.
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

        // 刷新相册图标
        updateAlbumThumbnail(true)
    }

    /**
     * A confirm dialog whose button only closes it. It is shown when free storage runs low, both
     * at record start and during recording.
     */
    private fun showAlertDialog() {
        val appContext = requireContext()
        val dialogTheme =
            ThemeResIds.themeResId
        ConfirmDialog(
            appContext,
            dialogTheme
        ).setTitleRes(R.string.alertTitle) // 显示弹窗标题
            .setMessageRes(R.string.alertMessage) // 显示弹窗内容
            .setConfirmListener { } // 确认按钮回调
            .show()
    }

    /**
     * Shows or updates the preview loading cover. A dialog that is still showing only has its text
     * changed, so repeated status updates never stack dialogs. Otherwise a new one is made for the
     * current orientation.
     */
    private fun showPreviewLoading(text: String) {
        if (!isAdded) return
        val tag = "showPreviewLoading: $text"
        if (previewLoadingDialog != null && previewLoadingDialog?.isDismissed() == false) {
            previewLoadingDialog?.setLoadingTip(text)
            return
        }
        previewLoadingDialog = LoadingDialog(text, orientation)
        previewLoadingDialog?.showDialogWithTag(childFragmentManager, "previewLoadingDialog")
    }

    /**
     * Swaps the capture and mode icons between their recording and idle pictures. Going idle also
     * resets the time text and its tag to 0, and stopRecording reads that tag as the duration.
     */
    private fun updateRecordButtons(isStartRecore: Boolean, showLoadingTip: Boolean = false) {
        if (isStartRecore) {
            binding.snapshotImage.setImageResource(R.drawable.snapshotRecordingIcon)
            binding.thumbnailImage.setImageResource(R.drawable.thumbnailRecordingIcon)
            if (GlobalState.getCachedToken() != null) {
                ViewerSettings.usbInfo.deviceName.length
            }
        } else {
            if (showLoadingTip) {
                binding.snapshotImage.setImageResource(R.drawable.snapshotLoadingIcon)
            } else {
                binding.snapshotImage.setImageResource(R.drawable.snapshotIdleIcon)
            }
            binding.thumbnailImage.setImageResource(R.drawable.thumbnailIdleIcon)
            showRecordTime(
                0L,
                AppContextHolder.getAppContext().getString(R.string.kRecordStartTime)
            )
        }
    }

    /**
     * Uses the same reuse rule as showPreviewLoading, for the processing dialog held in
     * bottomIcon.
     */
    private fun showRecordProcessingLoading() {
        if (!isAdded) return
        val loadingTip = AppContextHolder.getAppContext().getString(R.string.ProcessingDoNotExit)
        val tag = "zzzs showRecordProcessingLoading: $loadingTip"
        if (bottomIcon != null && bottomIcon?.isDismissed() == false) {
            bottomIcon?.setLoadingTip(loadingTip)
            return
        }
        bottomIcon = LoadingDialog(loadingTip, orientation)
        bottomIcon?.showDialogWithTag(childFragmentManager, "recordProcessingLoadingDialog")
    }

    /**
     * Turns the on-screen controls and any open loading dialogs to the given angle, and stores it
     * in orientation for the dialogs and toasts made later. While the cursor view shows in reticle
     * mode, 90 and 270 switch to the side panel and 0 and 180 to the header panel. Other values,
     * such as the -90 the orientation callback can pass, change neither panel but still hide the
     * menu and capture buttons.
     */
    private fun applyRotation(degree: Int) {
        orientation = degree
        listOf(
            binding.avatarImage,
            binding.snapshotImage,
            binding.thumbnailImage,
            binding.playImage,
            binding.closeImage,
            binding.muteImage,
            binding.recordImage,
            binding.fullscreenImage,
            binding.ptzImage
        ).forEach {
            it.sightRotate(degree)
        }
        binding.rotateTimer.setDegree(degree)
        binding.firstMenu.rotateMenuIcons(degree)
        binding.secondMenu.applyTextSize(degree)
        binding.fhImageView.rotateImage(degree)
        previewLoadingDialog?.setRotation(degree)
        adjustLoadingDialog?.setRotation(degree)
        if (binding.fhImageView.isVisible && previewViewModel.sequenceActive.get()) {
            if (degree == 90 || degree == 270) {
                previewViewModel.visible.set(true)
                previewViewModel.loading.set(false)
                binding.toolbarBinding.root.isVisible = true
                binding.toolbarBinding.root.sightRotate(degree)
                binding.headerBinding.root.isVisible = false
                Logger.log("apple", "doRotation---444$degree")
            } else if (degree == 0 || degree == 180) {
                Logger.log("apple", "doRotation---333$degree")
                binding.headerBinding.root.isVisible = true
                binding.headerBinding.root.sightRotate(degree)
                previewViewModel.visible.set(false)
                previewViewModel.loading.set(true)
                binding.toolbarBinding.root.isVisible = false
            }
            binding.firstMenu.isVisible = false
            binding.avatarImage.isVisible = false
            binding.thumbnailImage.isVisible = false
            binding.snapshotImage.isVisible = false
        }
        extraLoadingDialog?.setRotation(degree)
    }

    /**
     * A two-button dialog in which only the right button runs onConfirm. It is shown with the
     * fragment's own tag.
     */
    internal fun showTitleConfirmDialog(onConfirm: () -> Unit) {
        CommonAlertDialog()
            .setTitle(resources.getString(R.string.ConfirmTitle))
            .setContent(resources.getString(R.string.ConfirmContent))
            .setSecondaryText(resources.getString(R.string.IKnow))
            .setLeftClickListener { }
            .setRightClickListener { onConfirm() }
            .show(childFragmentManager, tag)
    }

    /**
     * Places the toast over the menu layout, shifted by half the difference between the side panel
     * and bottom bar heights. With heights of 200 and 120 px the offset is 40. shr 1 rounds toward
     * negative infinity when the bottom bar is the taller one.
     */
    private fun showLayoutTextRes(textResId: Int) {
        val offset = (binding.sidePanel.height - binding.bottomBar.height) shr 1
        ToastUtils.showToastResource(binding.menuLayout, orientation, textResId, offset)
    }

    /**
     * A one-button notice shown when the recording timer passes the configured timeout.
     */
    private fun showRecordingEndDialog() {
        CommonAlertDialog()
            .setTitle(AppContextHolder.getAppContext().getString(R.string.EndOfTheRecording))
            .setContent(String.format(AppContextHolder.getAppContext().getString(R.string.PreviewRecodeTimeReach)))
            .setSecondaryText(AppContextHolder.getAppContext().getString(R.string.IKnow))
            .setPrimaryButtonGone()
            .setRightClickListener {}
            .show(childFragmentManager, tag)
    }

    /**
     * Uses the same placement as showLayoutTextRes, for a string that is already built.
     */
    private fun showLayoutText(text: String) {
        val offset = (binding.sidePanel.height - binding.bottomBar.height) shr 1
        ToastUtils.showToast(binding.menuLayout, orientation, text, offset)
    }

    /**
     * A one-button notice shown when a recording of two seconds or less is thrown away.
     */
    private fun showRecordingLimitDialog() {
        CommonAlertDialog()
            .setTitle(resources.getString(R.string.LimitTitle))
            .setContent(resources.getString(R.string.LimitContent))
            .setSecondaryText(resources.getString(R.string.IKnow))
            .setPrimaryButtonGone()
            .setRightClickListener {
            }
            .show(childFragmentManager, tag)
    }

    /**
     * Slides the top and bottom bars over 300 ms. The animated value is the hidden fraction: true
     * runs from 1 to 0 and brings the bars back, false runs from 0 to 1 and hides them. The menu
     * layout moves by half the bar-height difference to stay centered. With a 200 px top and a 120
     * px bottom, fully hidden gives -40 px.
     */
    private fun startFadeAnimation(isFadingIn: Boolean) {
        val animator = if (isFadingIn) {
            ValueAnimator.ofFloat(1f, 0f)
        } else {
            ValueAnimator.ofFloat(0f, 1f)
        }
        animator.interpolator = LinearInterpolator()
        animator.duration= 300
        animator.addUpdateListener {
            val alpha = it.animatedValue as Float
            val insetTop = binding.sidePanel.height
            binding.sidePanel.translationY = -insetTop * alpha
            val insetBottom = binding.bottomBar.height
            binding.bottomBar.translationY = insetBottom * alpha
            binding.secondMenu.setMenuAlpha(1 - alpha)
            binding.captureImage.alpha = 1 - alpha
            val offsetY = (insetBottom - insetTop) / 2
            val paddingTop = offsetY * alpha
            val offsetMessage = "offsetY: $offsetY   paddingTop: $paddingTop"
            val heightMessage = "fadeAnimation: ${binding.primarySurface.height}"
            binding.menuLayout.translationY = paddingTop
        }
        animator.start()
    }

    /**
     * Shows the header reticle panel for portrait angles. The rotation set here later decides
     * which way the header arrows move the cursor.
     */
    private fun showReticle(orientation: Int) {
        binding.headerBinding.root.isVisible = true
        binding.headerBinding.root.rotation = orientation.toFloat()
        previewViewModel.loading.set(false)
        binding.firstMenu.setMenuSelectedDifferentiation(true)
        // throws if the auto-rotate setting is missing
        val autoRotateOn = Settings.System.getInt(requireContext().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION) == 1
        // For 180, the header is turned only when system auto-rotate is off. With auto-rotate on,
        // the orientation callback has already switched the activity to reverse portrait, so the
        // panel needs no extra turn.
        if (orientation == 0) {
            Logger.log("apple", "show reticle----0")
            binding.headerBinding.root.rotation = 0f
        } else {
            Logger.log("apple", "show reticle----180")
            if (autoRotateOn) {
                binding.headerBinding.root.rotation = 0f
            } else {
                binding.headerBinding.root.rotation = 180f
            }
        }
    }

    /**
     * Plays the video-thumbnail shrink. A copy of the drawable fills the menu layout, shrinks to
     * nothing in 300 ms, and is then removed and set on the album button. Cancelling a running set
     * ends it, which runs its end listener and removes the previous overlay first.
     */
    internal fun showRecordThumbnail(thumbnail: Drawable) {
        val menuLayoutView = binding.menuLayout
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
        binding.menuLayout.addView(imageView, layoutParams)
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
                // The capture button is re-enabled before the attached check, so it is not left
                // disabled when the view has gone.
                if (!isAdded) return
                //刷新UI
                binding.menuLayout.removeView(imageView)
                binding.avatarImage.setImageDrawable(thumbnail)
            }
        })
        animatorSet?.start()
    }

    private fun getPermissionManager(): PermissionViewModel = lazyDelegate.value

    /**
     * 初始化 USB 模块并开始取流
     */
    private fun initUsbModule() {
        // The stream callbacks come from previewManager, so frames flow into the surfaces it was
        // given in initViews.
        usbModuleViewModel.startStreamPreview(
            DualStreamCallbackHolder(null, previewManager.getStreamCallBack())
        )

        // Outside debug mode, a manual adjust is sent 300 ms after the stream starts, unless the
        // fragment has been detached by then.
        if (!AppConfig.isDebugMode) {
            binding.root.postDelayed({ refreshUsbModule(this) }, 300)
        }
        // The loading cover stays until the status text clears or the first freeze-end callback
        // hides it.
        showPreviewLoading(getAppContext().getString(R.string.Loading))
    }

    /**
     * 显示校准提示
     */
    private fun showCalibrationTip(finish: Boolean = false) {
        // Does nothing when adjustLoadingDialog was never made.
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
        // Enabled starts nothing here and Custom starts the USB stream. Disabled is left to
        // onResume, which leaves the page. Both temperature listeners are installed in every case.
        val curMode = ViewerSettings.detectModel()
        if (curMode == PseudoMode.Enabled) {
        } else if (curMode == PseudoMode.Custom) {
            initUsbModule()
        }
        previewManager.setOnTempData(temperatureListener)
        previewManager.setOnRealtimeTemp(alarmListener)
    }

    /**
     * 开始录像，并保存封面
     */
    private fun startRecording() {
        // A recording that is already running makes this call do nothing. An unset flag counts as
        // not recording.
        if (previewViewModel.prevEnabled.value == true) return

        //倒计时显示
        binding.timeText.visibility = View.VISIBLE
        // The video and its cover share one generated name, so their paths pair up.
        val name = newRecordName()
        val path = ScopedStorageManager.getInstance().getRecordFilePath(name, true) ?: return
        val tbPath = ScopedStorageManager.getInstance().getThumbnailImagePath(name, true)

        //开始计时
        previewViewModel.startTimer()

        //拿到录屏的截图
        val image = previewManager.saveSnapshot(path)
        // A null result from saveSnapshot counts as failure. The toast shows, and the timer and
        // time text are put back as they were.
        if (image == null) {
            val msg = getString(R.string.PreviewRecodeFailed)
            showLayoutText(msg)
            //重置状态
            binding.timeText.visibility = View.GONE
            previewViewModel.stopTimer()
            showRecordTime(0, getString(R.string.kRecordStartTime))
            return
        }

        //保存数据
        val jpegData = JpegData(image, image.size)
        // The cover frame is saved as the thumbnail now. stopRecording deletes it again when the
        // recording is too short.
        CaptureBusiness.instance.saveJpegQuietly(jpegData, tbPath)

        // stopRecording reads both tags back as Strings, so they are set before prevEnabled turns
        // true.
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
    internal fun stopRecording(
        save: Boolean
    ) {
        // Only an explicit false makes this return early. An unset flag goes on to stop.
        if (previewViewModel.prevEnabled.value == false) return

        var duration = 0L
        // The time-text tag holds the milliseconds the timer observer last showed through
        // showRecordTime. With save true, a value of 2500 brings up the processing dialog and 1500
        // does not.
        val recordTime = getViewTag(binding.timeText)
        if (recordTime != null) {
            duration = recordTime as Long
            if (duration > 2000L && save) {
                //大于2秒，显示录像处理中
                showRecordProcessingLoading()
            }
        }
        binding.timeText.visibility = View.GONE
        previewViewModel.stopTimer()

        // When the preview is not active, the failure tip replaces the save tip, and nothing is
        // deleted or stored.
        if (!previewManager.isPreviewActive()) {
            binding.root.post { showRecordFailedTip(this) }
            previewViewModel.prevEnabled.postValue(false)
            return
        }

        // Posted so it runs after the current pass. It ends the processing dialog and later
        // refreshes the album icon.
        binding.root.post { showSaveSuccess(save, this, duration) }
        previewViewModel.prevEnabled.postValue(false)
        val path = binding.avatarImage.getTag(R.id.record_video_path) as String
        val thumbnailPath = binding.avatarImage.getTag(R.id.record_thumbnail_path) as String

        //不超过2秒的录像直接丢弃
        val finalRecordTime = getViewTag(binding.timeText)
        // Reads the same tag again. At 1500 ms the video and its cover are deleted and the limit
        // dialog is shown. A missing tag falls through, and the file is kept.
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
            // A database row is written only when a device token is cached. Any exception here is
            // dropped, and the gallery copy still follows.
            GlobalState.getCachedToken()?.let { deviceSerial ->
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction { realm ->
                    //构建本地对象
                    saveVideoToAlbum(path, thumbnailPath, deviceSerial, realm)
                }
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
            // The gallery copy is made by ScopedStorageManager from the saved path.
            val scopedStorageManager = ScopedStorageManager.getInstance()
            scopedStorageManager.saveVideo(path, videoFile.name)
        }

        // Resets the time text and its tag to 0, ready for the next recording.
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
            // dismissOnly runs onDismiss at once. This is how stopRecording(false) refreshes the
            // album icon.
            bottomIcon?.dismissNow()  // 使用 null-safe 调用
            onDismiss?.invoke()
            return
        }

        // When bottomIcon was never made, no tip shows and onDismiss does not run, so the album
        // icon is not refreshed in that case.
        val logMessage = "zzzs hideRecordProcessingLoading: tipBeforeDismiss $tip $onDismiss"
        //显示tip，并在指定时间后消失
        bottomIcon?.showSuccessAutoDismiss(tip, 2000L, 500L, onDismiss)  // 使用 null-safe 调用
    }

    /**
     * Wires the first and second menus, the cursor view and the panel buttons to the device
     * settings. Each handler changes one field of a pending settings object on usbModuleViewModel
     * and sends the whole object, so fields set by other handlers are sent along too.
     */
    private fun setupFirstMenu() {
        binding.firstMenu.updateMenuFlags(mirror = true, cursor = true, visible = true, measure = true)
        // The shadow shows only while one of these four items has its second menu open.
        binding.firstMenu.setOnB_C_ShowSecondMenuListener { firstMenu, show ->
            when (firstMenu.type) {
                FirstMenuType.BRIGHTNESS,
                FirstMenuType.CONTRAST,
                FirstMenuType.PSEUDO_COLOR,
                FirstMenuType.ELECTRON_ZOOM -> {
                    binding.shadow.visibility = if (show) View.VISIBLE else View.GONE
                }
                else -> {}
            }
        }
        // 监听菜单结果
        binding.firstMenu.setOnMenuItemClickListener { firstMenu ->
            if (!ViewerSettings.isReady) return@setOnMenuItemClickListener
            // Every item is ignored until ViewerSettings.isReady is set.
            when (firstMenu.type) {
                // The loading dialog is closed by showCalibrationTip, which the getIpAddressLive
                // observer calls when the result arrives.
                FirstMenuType.ADJUST -> {
                    showAdjustLoading()
                    usbModuleViewModel.applyManualAdjust()
                }
                // The toggle sends zoom2x as 1 or 0, together with the rest of imageVideoAdjust.
                FirstMenuType.SHOT_TABLE -> {
                    if (firstMenu.isSelected()) {
                        showLayoutText("开启2X")
                        usbModuleViewModel.imageVideoAdjust.zoom2x = 1
                    } else {
                        showLayoutText(" 关闭2X")
                        usbModuleViewModel.imageVideoAdjust.zoom2x = 0
                    }
                    usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
                }
                FirstMenuType.RETICLE -> {
                    // The step is worked out again on each switch, so it matches the zoom in force
                    // at that moment.
                    calculateMinCursorMovePixel()
                    val pix = requireContext().resources.displayMetrics.density

                    Logger.log("apple", "----pix:$pix---${firstMenu.isSelected()}")
                    val reticleState = firstMenu.isSelected()
                    // Turning the reticle on sets sequenceActive, which makes applyRotation swap
                    // between the header and side panels as the device turns. Portrait angles get
                    // the header and other angles get the side panel, and the menus and capture
                    // buttons are hidden.
                    if (reticleState) {
                        setScrollCursorVisible(true)
                        usbModuleViewModel.imageVideoAdjust.reticle.enable = 1

                        if (orientation == 0 || orientation == 180) {
                            showReticle(orientation)
                        } else {
                            showFullReticle(orientation)
                        }

                        binding.secondMenu.visibility = View.GONE
                        binding.shadow.visibility = View.GONE
                        binding.firstMenu.visibility = View.GONE
                        binding.snapshotImage.visibility = View.GONE
                        binding.avatarImage.visibility = View.GONE
                        binding.thumbnailImage.visibility = View.GONE

                        previewViewModel.sequenceActive.set(true)

                        val addSquareEnable =
                            usbModuleViewModel.imageVideoAdjust.reticle
                                .enable == 1
                        binding.firstMenu.setMenuSelectedDifferentiation(addSquareEnable)
                        Logger.log("apple", "reticle:===111==$addSquareEnable")
                        // The cursor lock follows playing, which the lock buttons post.
                        setFullscreenState(previewViewModel.playing.value == true)
                    } else {
                        // Turning the reticle off hides the cursor view and clears sequenceActive.
                        // The panels themselves are closed by onPreviewClick.
                        binding.fhImageView.visibility = View.GONE
                        previewViewModel.sequenceActive.set(false)
                        usbModuleViewModel.imageVideoAdjust.reticle.enable = 0
                    }
                    usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
                }

                FirstMenuType.MIRROR-> {
                    if(firstMenu.isSelected()){//镜像开启 水平翻转1  关闭为0
                        usbModuleViewModel.imageVideoAdjust.mirror = 1
                    }else{
                        usbModuleViewModel.imageVideoAdjust.mirror = 0
                    }
                    usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
                    Logger.log("apple","reticle:===222==${usbModuleViewModel.imageVideoAdjust.reticle.enable == 1}")
                }
                // Mode 2 is the mode the thermometry result observer waits for before it turns
                // frame rendering on. Self and ambient thermometry are switched off in both
                // states.
                FirstMenuType.MEASURE -> {
                    val reticleState = firstMenu.isSelected()
                    usbModuleViewModel.thermometryBasic.isEnabled = reticleState
                    usbModuleViewModel.thermometryBasic.isOverlayEnabled = reticleState
                    usbModuleViewModel.thermometryBasic.isSelfThermometryEnabled = false
                    usbModuleViewModel.thermometryBasic.isAmbientTemperatureEnabled = false
                    usbModuleViewModel.thermometryBasic.thermometryMode = 2
                    usbModuleViewModel.applyThermometryBasic(usbModuleViewModel.thermometryBasic)
                }
                FirstMenuType.VISIBLE -> {
                    val checked = firstMenu.isSelected()
                    // Scene id 3 with the camera permission, the same values as cameraPermission
                    // in the companion.
                    val scenePermission = ScenePermission(3, Manifest.permission.CAMERA, true)
                    if (checked) {
                        // The switch-on carries on in PermissionGrantCallback, which gets the
                        // fragment, the checked state, the menu item and the permission.
                        val permissionCallback = PermissionGrantCallback(
                            this@ViewerFragment,
                            checked,
                            firstMenu,
                            scenePermission
                        )
                        permissionTool?.requestPermissionForResult(scenePermission, permissionCallback)
                    } else {
                        // Switching off gives the open permission record its end time, stores it,
                        // and clears it through setPermissionCallback(null) before the visible
                        // stream is turned off.
                        businessHelper?.apply {
                            endTime = System.currentTimeMillis()
                            permissionManager.updateRecord(this)
                            setPermissionCallback(null)
                        }
                        previewManager.applyPreviewState(checked)
                    }
                }
                else -> {}
            }
        }
        binding.firstMenu.setSecondMenu(binding.secondMenu)
        binding.secondMenu.setElectronZoomMultiples(true, true, false, false)
        binding.fhImageView.setOnChangeListener(object : ScrollMatrixImageViewFH.OnChangeListener {
            override fun onScrollStart() {
                binding.fhImageView.setViewTag(true)
                binding.fhImageView.postDelayed({
                    // select the cursor only while the scroll is still going on
                    if (binding.fhImageView.getViewTag() as Boolean) {
                        binding.fhImageView.isSelected = true
                    }
                }, 150)
                // The device reticle is switched off while the cursor is dragged. onImageChanged
                // switches it back on with the new position.
                usbModuleViewModel.imageVideoAdjust.reticle.enable = 0
                usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
            }

            override fun onImageChanged(
                dx: Float,
                dy: Float,
                cursorX: Float,
                cursorY: Float,
                pressing: Boolean
            ) {
                // Clearing the tag stops the delayed selection from onScrollStart firing after the
                // drag has ended.
                binding.fhImageView.setViewTag(false)
                binding.fhImageView.isSelected = false
                usbModuleViewModel.imageVideoAdjust.reticle.enable = 1

                // cursor position scaled to 0..1000 of the view size
                val x = 1000 * (cursorX / binding.fhImageView.width)
                val y = 1000 * (cursorY / binding.fhImageView.height)

                // The cursor is sent in thousandths, cut to whole numbers. For example, cursorX
                // 540 in a 1080 px wide view gives x = 500.
                usbModuleViewModel.imageVideoAdjust.reticle.position = Point((0 + x).toInt(), (0 + y).toInt())
                usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
                // isCursorLockShown follows whether the finger is still down.
                ViewerSettings.isCursorLockShown = (pressing)
            }

            override fun onPositionChanged(dx: Float, dy: Float) {
            }
        })
        binding.secondMenu.setOnPseudoColorSelectedListener { pseudoColor ->
            if (!ViewerSettings.isReady) {
                return@setOnPseudoColorSelectedListener
            }
            usbModuleViewModel.imageEnhancement.pseudoColorValue = pseudoColor.value
            usbModuleViewModel.applyImageEnhancement(usbModuleViewModel.imageEnhancement)
        }

        binding.secondMenu.setOnBrightnessChangedListener { brightness ->
            if (!ViewerSettings.isReady) return@setOnBrightnessChangedListener
            usbModuleViewModel.setImageBrightNess(brightness)
        }

        binding.secondMenu.setOnContrastChangedListener { contrast ->
            if (!ViewerSettings.isReady) return@setOnContrastChangedListener
            usbModuleViewModel.setImageContrast(contrast)
        }

        // Sets the same four panel listeners that onCreateView already set, replacing them.
        bindClickListeners()  // 绑定点击

        initReticleListeners()
        binding.fhImageView.visibility=View.GONE
        // Besides hiding the cursor view, this posts centerImage. That runs after onViewCreated
        // has assigned usbModuleViewModel, which centerImage reads.
        setScrollCursorVisible(false)
    }

    /**
     * The first call hides the bars, because isFullScreen starts false. The next call brings them
     * back.
     */
    private fun toggleFullScreen() {
        isFullScreen = !isFullScreen
        if (isFullScreen) {
            startFadeAnimation(false)
        } else {
            startFadeAnimation(true)
        }
    }

    /**
     * Shows the compass button only when there is an orientation sensor. The detector callback
     * turns the direction view to the azimuth and to the display angle. Listening is started and
     * stopped in onCompassClick.
     */
    private fun initCompass() {
        if (DirectionDetector.hasOrientationSensor(requireContext())) {
            binding.ptzImage.visibility = View.VISIBLE
            val directionDetector = DirectionDetector(requireContext(), this@ViewerFragment, true)
            this.directionDetector = directionDetector
            directionDetector.callback = { azimuth, pitch, roll ->
                binding.directionView.orientation = azimuth
                val angle = this@ViewerFragment.directionDetector.getDisplayAngle(deviceRotation)
                binding.directionView.angle = angle
            }
            // The button and the direction view follow the saved compass setting.
            binding.ptzImage.isSelected = ViewerSettings.isCompassEnabled
            binding.directionView.visibility =
                if (ViewerSettings.isCompassEnabled) View.VISIBLE else View.GONE
        } else {
            binding.ptzImage.visibility = View.GONE
        }
    }

    /**
     * Plays the raw sound resource through one reused player. reset clears the previous source so
     * that setDataSource may be called again, and prepare runs synchronously. Any exception is
     * dropped, so a capture goes on silently.
     */
    private fun playSoundEffect() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }

            if (assetFileDescriptor == null) {
                val mySoundResId = com.dalsabex.viewer.StyleResIds.styleResId
                assetFileDescriptor = requireContext().resources.openRawResourceFd(mySoundResId)
            }
            mediaPlayer?.reset()

            assetFileDescriptor?.let {
                mediaPlayer?.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }

            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: Exception) {

        }
    }

    /**
     * Asks the device for five groups of settings, and the answers come back through the observers
     * in initObserve. It is called after the stream starts, on freeze ends, on timeouts and after
     * a contrast error.
     */
    private fun refreshUsbState() {
        usbModuleViewModel.fetchImageBrightness()
        usbModuleViewModel.fetchImageContrast()
        usbModuleViewModel.fetchImageEnhancement()
        usbModuleViewModel.fetchImageVideoAdjust()
        usbModuleViewModel.fetchThermometryBasic()

        // The visible-view menu item and button follow the saved setting.
        val isVisView = ViewerSettings.isVisView
        binding.firstMenu.setMenuSelectedVisible(isVisView)
        binding.fullscreenImage.isSelected = isVisView
    }

    /**
     * The centering is posted so that it runs after the view has been laid out at its new size.
     */
    private fun setScrollCursorVisible(z: Boolean) {
        binding.fhImageView.visibility = if (z) View.VISIBLE else View.GONE
        binding.fhImageView.post { centerImage() }
    }

    /**
     * Maps a menu index to a zoom multiple: 0 gives 1, 1 gives 2 and 2 gives 4. Any other index
     * changes nothing.
     */
    private fun setZoomMultiple(zoomMultiple: Int) {
        when (zoomMultiple) {
            0 -> {
                previewManager.applyZoomRect(1)
                binding.firstMenu.setElectronZoomIcon(1)
            }
            1 -> {
                previewManager.applyZoomRect(2)
                binding.firstMenu.setElectronZoomIcon(2)
            }
            2 -> {
                previewManager.applyZoomRect(4)
                binding.firstMenu.setElectronZoomIcon(4)
            }
        }
    }

    private fun centerImage() {
        // The stored cursor point is given in thousandths of the view's width and height
        val imageVideoAdjust = usbModuleViewModel.imageVideoAdjust
        val point = imageVideoAdjust.reticle.position
        val x = point.x.toFloat()
        val y = point.y.toFloat()
        // For example, position (500, 250) on a 1080 x 1920 view puts the point at (540, 480). A
        // 60 x 60 image is then moved by (510, 450), so that its center sits on the point.
        val left =
            (x / 1000f) * binding.fhImageView.getWidth()
        val top =
            (y / 1000f) * binding.fhImageView.getHeight()
        val imageSize: SizeF = binding.fhImageView.getImageSize()
        val imageWidth: Float = imageSize.getWidth()
        val imageHeight: Float = imageSize.getHeight()
        val dx: Float = left - imageWidth / 2.0f
        val dy: Float = top - imageHeight / 2.0f
        binding.fhImageView.setImageTranslate(dx, dy)
    }

    private fun initReticleListeners() {
        // The side panel starts hidden. Its empty click listener makes it clickable, so taps on it
        // are consumed and do not reach the preview below.
        binding.toolbarBinding.root.visibility = View.GONE
        binding.toolbarBinding.root.setOnClickListener { }
        // Toggles on every click, starting with the locked state
        var isFullLock = true
        binding.toolbarBinding.iconFirst.setOnClickListener {
            // The first click locks the cursor, shows disabled arrows and posts playing true. The
            // playing observer then applies the same lock through setFullscreenState.
            binding.fhImageView.setLock(isFullLock)

            if (isFullLock) {
                binding.toolbarBinding.iconFirst.setImageResource(R.drawable.lockOnIcon)
                binding.controlBarBinding.firstImage.setImageResource(R.drawable.lockOnIcon)
                showArrowIconsDisabled()

                ViewerSettings.isCursorLockShown = (true)
                previewViewModel.playing.postValue(true)
                isFullLock = false
            } else {
                binding.toolbarBinding.iconFirst.setImageResource(R.drawable.lockOffIcon)
                binding.controlBarBinding.firstImage.setImageResource(R.drawable.lockOffIcon)
                showArrowIconsNormal()
                ViewerSettings.isCursorLockShown = (false)
                previewViewModel.playing.postValue(false)
                isFullLock = true
            }
        }
        // The four arrows are bound to helpers: iconSecond to onReticleRotateClick, and the other
        // three to the nudge functions in the companion.
        binding.toolbarBinding.iconSecond.setOnClickListener { view: View ->
            onReticleRotateClick(
                view
            )
        }
        binding.toolbarBinding.iconThird.setOnClickListener { view: View ->
            nudgeLeftReticle(
                this, view
            )
        }
        binding.toolbarBinding.iconFourth.setOnClickListener { view: View ->
            nudgeRightReticle(
                this, view
            )
        }
        binding.toolbarBinding.iconFifth.setOnClickListener { view: View ->
            nudgeBottomReticle(
                this, view
            )
        }
    }

    /**
     * The tag carries the milliseconds that stopRecording reads back as the duration. The text is
     * only what the user sees.
     */
    private fun showRecordTime(time: Long, content: String) {
        setViewTag(binding.timeText, time)
        binding.timeText.setText(content)
    }

    /**
     * Handles the top arrow of the side panel. It acts only while its tag is "selectedTo", and
     * moves the cursor one step along x: positive when the panel is turned to 90, negative
     * otherwise. A click inside the throttle interval is swallowed.
     */
    private fun onReticleRotateClick(view: View?) {
        if (binding.toolbarBinding.iconSecond.getTag().equals("selectedTo")) {
            Logger.log("apple", "reticle: " + binding.toolbarBinding.root.getRotation())
            if (binding.toolbarBinding.root.getRotation() == 90.0f) {
                if (isClickAllowed()) {
                    binding.fhImageView.translateImage(
                        minCursorMovePixel, 0
                    )
                }
                return
            } else {
                if (isClickAllowed()) {
                    binding.fhImageView.translateImage(
                        -minCursorMovePixel, 0
                    )
                }
                return
            }
        }
    }

    // Binds the view model streams to the preview UI.
    private fun initObserve() {
        // An empty status hides the loading cover. Any other text shows the cover or updates its
        // text.
        usbModuleViewModel.statusTextLive.observe(viewLifecycleOwner) { status ->
            if (TextUtils.isEmpty(status)) {
                hidePreviewLoading()
            } else {
                showPreviewLoading(status)
            }
        }
        usbModuleViewModel.getThermometryInfoLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    // The thermometry mode just sent to the module.
                    val mode = usbModuleViewModel.thermometryBasic.thermometryMode


                    // Callbacks are rebuilt only when the mode differs from the last one.
                    if (mode != thermometryMode) {
                        // Mode 2 is the mode the measure menu sends. It turns rendering on,
                        // refreshes every setting and drops the loading cover.
                        if (mode == 2) {
                            previewManager.setFrameRendering(true)
                            refreshUsbState()
                            hidePreviewLoading()
                        }
                        // The mode is stored even when it is not 2, so only a change of mode
                        // triggers anything.
                        thermometryMode = mode

                    }

                }

                is Result2.Error -> showLayoutText(result.msg)

            }
        }
        usbModuleViewModel.getContrastDataLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val _data = result.data
                }

                is Result2.Error -> {
                    // A contrast error refreshes every group of settings.
                    refreshUsbState()
                    val _msg = "initObserve: ${result.msg}"
                }
            }
        }
        // Brightness results go to StatusObserver.
        usbModuleViewModel.getBrightnessSettingsLive().observe(viewLifecycleOwner, StatusObserver())
        usbModuleViewModel.getIpAddressLive().observe(viewLifecycleOwner) { address ->
            when (address) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val _data = address.data
                    // Either result ends the adjust dialog through showCalibrationTip. On success,
                    // the adjust button and menu item are also deselected.
                    showCalibrationTip()
                    binding.let {
                        it.closeImage.isSelected = false
                        it.firstMenu.setMenuSelectedAdjust(false)
                    }
                }

                is Result2.Error -> {
                    showCalibrationTip()
                    showLayoutText(address.msg)

                }

            }
        }
        // The value delivered here is shown as the brightness in the second menu.
        usbModuleViewModel.getLoadProgressLive().observe(viewLifecycleOwner) { progress ->
            when (progress) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val value = progress.data.toInt()
                    binding.secondMenu.updateBrightness(value)
                }

                is Result2.Error -> {
                    showLayoutText(progress.msg)
                }
            }
        }
        // The value delivered here is shown as the contrast in the second menu.
        usbModuleViewModel.getExposureValueLive().observe(viewLifecycleOwner) { value ->
            when (value) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val intValue = value.data.toInt()
                    binding.secondMenu.updateContrast(intValue)
                }

                is Result2.Error -> {
                    showLayoutText(value.msg)
                }
            }
        }
        usbModuleViewModel.getPreviewStatusLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val _data = result.data
                }

                is Result2.Error -> {
                    showLayoutText(result.msg)

                }
            }
        }
        usbModuleViewModel.getImageEnhancementLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val info = result.data
                    // The fetched enhancement is cached on the view model before its pseudo-color
                    // choice is shown.
                    usbModuleViewModel.imageEnhancementBean = info
                    binding.secondMenu.updatePseudoColor(info.pseudoColorValue)
                }

                is Result2.Error -> {
                    showLayoutText(result.msg)
                }
            }
        }
        usbModuleViewModel.getManualAdjustResultLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val _data = result.data
                }

                is Result2.Error -> {
                    showLayoutText(result.msg)
                }
            }
        }
        usbModuleViewModel.getThermometryBasicDataLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val data = result.data
                    // The fetched basics are cached and handed to ThermalInfoBuilder. The alarm
                    // values copied into ViewerSettings below come from the pending
                    // thermometryBasic, not from the fetched data.
                    usbModuleViewModel.thermometryBasicBean = data
                    val _msg = "\u70ed\u70b9\u8ffd\u8e2a: " + data.isHotspotTracking
                    ThermalInfoBuilder.setDisplayConfig(data)
                    // Hotspot tracking is shown as the selected state of recordImage, which
                    // onLockClick also toggles.
                    binding.recordImage.isSelected = data.isHotspotTracking
                    val b = usbModuleViewModel.thermometryBasic.alarm
                    val b1 = usbModuleViewModel.thermometryBasic.isAlarmEnabled
                    ViewerSettings.isShown = b1
                    ViewerSettings.timeout = b
                    ViewerSettings.selectedIndex = usbModuleViewModel.thermometryBasic.selectedIndex
                    // The measure menu shows the thermometry switch it sets.
                    val shoWPos= data.isEnabled
                    binding.firstMenu.setMenuSelectedMeasure(shoWPos)

                }

                is Result2.Error -> {
                    showLayoutText(result.msg)
                }
            }
        }
        usbModuleViewModel.getStatusCodeLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val _data = result.data
                }

                is Result2.Error -> {
                    showLayoutText(result.msg)
                }
            }
        }
        usbModuleViewModel.getImageVideoAdjustLive().observe(viewLifecycleOwner) { result ->
            when (result) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val state = result.data
                    usbModuleViewModel.imageVideoAdjustBean = state
                    // The mirror state is read from the pending imageVideoAdjust, not from the
                    // fetched state. A flipMode of 1 selects the mirror item and muteImage.
                    val flipMode = usbModuleViewModel.imageVideoAdjust.flipMode
                    val isFlipped = flipMode == 1

                    binding.firstMenu.setMenuSelectedMirror(isFlipped)
                    binding.muteImage.isSelected = isFlipped

                    // Differentiation mode 1 selects the menu item and locks the cursor.
                    val isDifferentiationEnabled =
                        usbModuleViewModel.imageVideoAdjust.differentiation.mode == 0x01
                    binding.firstMenu.setMenuSelectedDifferentiation(isDifferentiationEnabled)
                    setFullscreenState(isDifferentiationEnabled)
                    previewManager.setZoomConfig(state)
                    // The fetched rotation is applied to the controls last.
                    applyRotation(state.rotation)

                }

                is Result2.Error -> {
                    showLayoutText(result.msg)
                }
            }
        }
        viewerViewModel.thumbnails.observe(viewLifecycleOwner) {
            when (it) {
                Result2.Idle -> {}
                is Result2.Success -> {
                    val data1 = it.data
                    Glide.with(this).load(data1)
                        .into(binding.avatarImage)
                }

                is Result2.Error -> {
                    // A failure shows the placeholder image on the album button.
                    Glide.with(this).load(R.drawable.placeholderImage)
                        .into(binding.avatarImage)
                }
            }
        }
        // Each of these two observers reads the other's current value. An unset mode counts as
        // photo, and an unset recording flag counts as not recording.
        previewViewModel.isPhotoMode.observe(viewLifecycleOwner) { captureMode ->
            val _msg = "initObserve: isCaptureMode: $captureMode"
            applyPreviewStatus(captureMode, previewViewModel.prevEnabled.value ?: false)
        }

        previewViewModel.prevEnabled.observe(viewLifecycleOwner) { recording ->
            val _msg = "initObserve: recording: $recording"
            applyPreviewStatus(previewViewModel.isPhotoMode.value ?: true, recording)
        }
        previewViewModel.timer.observe(viewLifecycleOwner) { recordTime ->
            val _msg = "initObserve: viewModel.recordTime $recordTime"

            val time = recordTime.first
            val formatted = recordTime.second
            val context = requireContext()
            val availableSpace = StorageUtils.getAvailableSpace(context)

            // Less than 512 MB of free storage left.
            if (availableSpace < 512 * 1024 * 1024L) {
                // Storage is checked before the timeout. With less than 536,870,912 bytes free,
                // the recording ends with the storage alert even when time is left.
                stopRecording(true)
                showAlertDialog()
            } else {
                // Past the configured timeout the recording is saved and the end dialog is shown.
                // Otherwise the time text and its tag advance.
                if (time > ViewerConfig.getTimeoutMillis()) {
                    stopRecording(true)
                    showRecordingEndDialog()
                } else {
                    showRecordTime(time, formatted)
                }
            }
        }
    }

    /**
     * previewManager is made here so that it exists before any view and survives a view
     * recreation. It reads the dual-fuse setting only once. The channel name comes from the
     * arguments when they are present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewManager = PreviewManager(this, ViewerSettings.isDualFuseMode(), false)
        permissionTool = PermissionTool(this)
        arguments?.let { bundle ->
            channelName =
                bundle.getString(PARAM_CHANNEL_EVENT_INFO_NAME)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The viewer takes the whole window: the app's bottom bar is hidden, as on the other
        // pages opened over the tabs, and the picture's size counts on it.
        fragmentViewModel().setBottomNavigationVisible(false, 0)
        // Inflated through data binding, so that onViewCreated can attach the presenter and the
        // lifecycle owner.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.main_preview,
            container,
            false
        )
        initViewIds()
        initReticleView()
        binding.controlBarBinding.titleText?.setOnTouchListener { _, _ ->
            false
        }
        bindClickListeners()
        initOrientationManager()

        // Orientation starts at 0 before the orientation manager begins reporting.
        orientation = 0
        orientationManager?.start()
        // Keeps the screen awake while the view exists. onDestroyView turns this off.
        KeepAwake.wakeOn(requireActivity())
        // The first layout change after creation only sets layoutChanged and returns. Every later
        // change re-applies the zoom layout for the activity's current requested orientation.
        View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (!layoutChanged) {
                layoutChanged = true
                return@OnLayoutChangeListener
            }
            when (requireActivity().requestedOrientation) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                    if (zoomState) {
                        setZoomMultiple(lastZoom, isEnd = false)
                    } else {
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    }
                }
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                    if (zoomState) {
                        setZoomMultiple(lastZoom, isEnd = false)
                    } else {
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                }
            }
            adjustRotatePanel()
        }.also {
            onLayoutChangeListener = it
            binding.root.addOnLayoutChangeListener(it)
        }
        // Forces portrait. The layout listener, added just above, sees the layout changes that
        // follow.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        binding.apply {
            // Posted so the cursor is placed once the cursor view has a size. It reads
            // usbModuleViewModel, which onViewCreated assigns before this runs.
            root.post { centerImage() }
        }
        initCompass()
        return binding.root
    }

    /**
     * Stops and frees the shutter-sound player when it is playing at that moment.
     */
    private fun releasePreviewPlayer() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * The callback gets a source angle and the new angle, in degrees. orientation is stored first,
     * even when the rest is skipped because the fragment is detached or hasNext is true.
     */
    private fun initOrientationManager() {
        orientationManager = OrientationManager(
            fragment = this,
            callback = { src, angle ->
                orientation = angle
                if (!isAdded || previewViewModel.hasNext()) {
                    return@OrientationManager
                }
                if (requireContext().isAutoRotateEnabled()) {
                    // With auto-rotate on, 0 and 180 turn the activity itself between portrait and
                    // reverse portrait, and tell previewManager the visible rotation as 0 or 1;
                    // the controls stay upright. 90 and 270 turn only the controls.
                    when (angle) {
                        0 -> {
                            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                            previewManager.setVisRotation(0)
                            applyRotation(angle)
                        }
                        // For example, 90 reached from a source of 180 turns the controls to -90.
                        // From any source other than 0 or 180, the result depends on whether the
                        // activity is in portrait.
                        90 -> if (src == 0) {
                            applyRotation(angle)
                        } else if (src == 180) {
                            applyRotation(-angle)
                        } else {
                            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                applyRotation(90)
                            } else {
                                applyRotation(-angle)
                            }
                        }
                        180 -> {
                            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                            }
                            previewManager.setVisRotation(1)
                            applyRotation(0)
                        }
                        270 -> if (src == 0) {
                            applyRotation(angle)
                        } else if (src == 180) {
                            applyRotation(90)
                        } else if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            applyRotation(-angle)
                        } else {
                            applyRotation(90)
                        }
                    }
                } else {
                    // With auto-rotate off, the controls simply follow the angle.
                    applyRotation(angle)
                }
                binding.directionView.updateDirection(
                    angle,
                    requireActivity().requestedOrientation
                )
            },
        )
    }

    private fun initReticleView() {
        // Toggles on each click of the header lock, starting with the locked state.
        var isLock = true
        binding.headerBinding.root.setOnClickListener { }
        binding.headerBinding.root.visibility = View.GONE
        // The header is turned only for portrait angles, the ones that use this panel.
        if (orientation == 0 || orientation == 180) {
            binding.headerBinding.root?.sightRotate(orientation)
        }
        // Locking disables the four arrows by retagging them, and unlocking restores the tags they
        // check. Posting playing lets its observer apply the same lock.
        binding.headerBinding.reticleIcon.setOnClickListener {
            Logger.d("apple", "ivReticleSwitch=listener$isLock")
            binding.fhImageView.setLock(isLock)
            if (isLock) {
                val lockedIcon = R.drawable.ic_reticle_locked
                binding.headerBinding.reticleIcon.setImageResource(lockedIcon)
                binding.controlBarBinding.firstImage.setImageResource(lockedIcon)
                showReticleIconsDisabled()
                ViewerSettings.isCursorLockShown = true
                previewViewModel.playing.postValue(true)
                isLock = false
            } else {
                val unlockedIcon = R.drawable.ic_reticle_unlocked
                binding.controlBarBinding.firstImage.setImageResource(unlockedIcon)
                binding.headerBinding.reticleIcon.setImageResource(unlockedIcon)
                showReticleIconsNormal()
                ViewerSettings.isCursorLockShown = false
                previewViewModel.playing.postValue(false)
                isLock = true
            }
        }
        // Each arrow moves the cursor by cursorStep, and only while its tag says it is enabled and
        // the throttle allows. With the header turned to 180 degrees, each arrow moves the
        // opposite way.
        binding.headerBinding.reticleStart.setOnClickListener {
            if (binding.headerBinding.reticleStart.tag.equals("selectedT")) {
                if (binding.headerBinding.root.rotation == 180f) {
                    if (isClickAllowed()) {
                        Logger.d("apple", "topIv===1")
                        binding.fhImageView.translateImage(0, cursorStep)
                    }
                } else if (isClickAllowed()) {
                    Logger.d(
                        "apple",
                        "topIv===2=" + binding.headerBinding.root.rotation
                    )
                    binding.fhImageView.translateImage(0, -cursorStep)
                }
            }
        }
        binding.headerBinding.reticleAction.setOnClickListener {
            if (binding.headerBinding.reticleAction.tag.equals("selectedL")) {
                if (binding.headerBinding.root.rotation == 180f) {
                    if (isClickAllowed()) {
                        Logger.d("apple", "leftIv===1")
                        binding.fhImageView.translateImage(cursorStep, 0)
                    }
                } else if (isClickAllowed()) {
                    binding.fhImageView.translateImage(-cursorStep, 0)
                }
            }
        }
        binding.headerBinding.reticleIndicator.setOnClickListener {
            if (binding.headerBinding.reticleIndicator.tag.equals("selectedR")) {
                if (binding.headerBinding.root.rotation == 180f) {
                    if (isClickAllowed()) {
                        Logger.d("apple", "rightIv===1")
                        binding.fhImageView.translateImage(-cursorStep, 0)
                    }
                } else if (isClickAllowed()) {
                    Logger.d(
                        "apple",
                        "rightIv===2==" + binding.headerBinding.root.rotation
                    )
                    binding.fhImageView.translateImage(cursorStep, 0)
                }
            }
        }
        binding.headerBinding.reticleImage.setOnClickListener {
            if (binding.headerBinding.reticleImage.tag.equals("selectedB")) {
                if (binding.headerBinding.root.rotation == 180f) {
                    if (isClickAllowed()) {
                        Logger.d("apple", "bottomTv===1")
                        binding.fhImageView.translateImage(0, -cursorStep)
                    }
                } else if (isClickAllowed()) {
                    Logger.d(
                        "apple",
                        "bottomTv===2==" + binding.headerBinding.root.rotation
                    )
                    binding.fhImageView.translateImage(0, cursorStep)
                }
            }
        }
    }

    private fun adjustRotatePanel() {
        if (ViewerSettings.currentModel == PseudoMode.Disabled) {
            return
        }
        // The rotation is applied on every call, even when the size check below returns early.
        binding.controlBarBinding.containerLayout.rotation = orientation.toFloat()
        val layoutParams = binding.controlBarBinding.containerLayout.layoutParams
        // For example, at a density of 2.75 the panel is 770 px wide. Its height is set to the
        // screen width in pixels.
        val panelWidth = (280 * resources.displayMetrics.density).toInt()
        val widthPixels = resources.displayMetrics.widthPixels
        val size = "w: $panelWidth   h: $widthPixels"
        // Runs on every layout pass of the root: unchanged params must not request another one.
        if (layoutParams.width == panelWidth && layoutParams.height == widthPixels) return
        layoutParams.width = panelWidth
        layoutParams.height = widthPixels
        binding.controlBarBinding.containerLayout.layoutParams = layoutParams
        binding.controlBarBinding.containerLayout.invalidate()
    }

    private fun refreshIfAttached() {
        if (!isAdded) {
            return
        }
        centerImage()
    }

    /**
     * Releases what the view set up: the wake lock, the layout listener, the sound player, the
     * loading dialogs, the cursor lock and the zoom. playing is set directly because this runs on
     * the main thread. Any open visible-view permission record gets its end time and is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        KeepAwake.wakeOff()
        binding.root.removeOnLayoutChangeListener(onLayoutChangeListener)
        releasePreviewPlayer()
        hidePreviewLoading()
        binding.controlBarBinding.titleText.setOnTouchListener(null)
        binding.fhImageView.setLock(false)
        releaseViews()
        previewViewModel.playing.value = false

        if (com.hikvision.hikmicrosightGoogle.BuildConfig.DEBUG) {
            Log.w(javaClass.simpleName, "onDestroyView: ")
        }
        businessHelper?.let {
            it.endTime = System.currentTimeMillis()
            getPermissionManager().updateRecord(it)
            businessHelper = null
        }
    }

    /**
     * Records the zoom so the layout listener can apply it again after the next layout. Unless
     * isEnd is set, it also moves the cursor view back to the origin, resizes it for both
     * orientations with the current one last, and applies the zoom rectangle. A call with isEnd
     * true only records zoomState and lastZoom.
     */
    private fun setZoomMultiple(multiple: Int, isEnd: Boolean) {
        binding.apply {
            zoomState = true
            lastZoom = multiple
            fhImageView.apply {
                if (isEnd.not()) {
                    this.x = 0f
                    this.y = 0f

                    val rotation = (activity as AppCompatActivity).requestedOrientation
                    if (rotation in arrayOf(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        )
                    ) {
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    } else {
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        resizeFhImageView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                    previewManager.applyZoomRect(multiple)
                }
            }
        }
    }

    /**
     * Shows the existing preview loading dialog again. Nothing happens before one has been made.
     */
    private fun showPreviewLoading() {
        previewLoadingDialog?.showDialogWithTag(childFragmentManager, "previewLoadingDialog")
    }

    private fun hidePreviewLoading() {
        // also runs from onDestroyView, after the state is saved
        previewLoadingDialog?.dismissAllowingStateLoss()
        extraLoadingDialog?.dismissAllowingStateLoss()
        bottomIcon?.dismissAllowingStateLoss()
    }

    /**
     * In debug builds only, the stream-info label toggles the stream container and keeps
     * isHideEvent in step with it.
     */
    private fun initViewIds() {
        binding.apply {
            if (com.hikvision.hikmicrosightGoogle.BuildConfig.DEBUG) {
                binding.tvStreamInfo.isVisible = true
                binding.tvStreamInfo.setOnClickListener {
                    if (binding.streamContainer.isGone) {
                        binding.streamContainer.isVisible = true
                        isHideEvent = false
                    } else {
                        binding.streamContainer.isGone = true
                        isHideEvent = true
                    }
                }
            }
        }
    }

    /**
     * Shows and hides the side panel in turn. Hiding also sets the deprecated full-screen system
     * UI flag on the window.
     */
    private fun keepOrHideMenu() {
        binding.apply {
            toolbarBinding.root.apply {
                if (isHideEvent) {
                    this.isGone = true
                    isHideEvent = false
                    val window = this@ViewerFragment.requireActivity().window

                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    this.isVisible = true
                    isHideEvent = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (ViewerSettings.isVisView) {
            // The record is only opened in visible-view mode. Its endTime is written when the
            // next record replaces it, or in onDestroyView.
            businessHelper?.let {
                it.endTime = System.currentTimeMillis()
                getPermissionManager().updateRecord(it)
            }
            businessHelper = PermissionRecord().apply {
                scenePermissionId = cameraPermission.id
                systemPermissionName = cameraPermission.permission
                startTime = System.currentTimeMillis()
                status = true
                getPermissionManager().addRecord(this)
            }
        }
        // Leave the page when the detected model is disabled
        if (ViewerSettings.detectModel() == PseudoMode.Disabled) {
            // Leaves the page when no usable model is detected.
            popBackStack2()
        }
        // The screen protection is on only while system auto-rotate is on, and onPause always
        // switches it off.
        if (context?.isAutoRotateEnabled() == true) {
            KeepAwake.protectOn(requireActivity())
        } else {
            KeepAwake.protectOff()
        }
    }

    override fun onPause() {
        super.onPause()
        KeepAwake.protectOff()
    }

    /**
     * The stream and the timer are stopped here, not in onDestroyView, because previewManager and
     * the fragment-scoped view models outlive a view recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        orientationManager?.stop()
        previewViewModel.stopTimer()
        usbModuleViewModel.stopStreamPreview()
    }

    /**
     * Hides the bars. When a zoom was set through setZoomMultiple, it also moves the cursor view
     * back to the origin, clears its background and returns the picture to 1x.
     */
    private fun releaseViews() {
        binding.bottomBar.isGone = true
        binding.topBar.isGone = true
        if (zoomState) {
            binding.fhImageView.apply {
                x = 0f
                y = 0f
                background = null
            }
            previewManager.applyZoomRect(1)
        }
    }

    private fun onZoomMultiDrag(startX: Int, startY: Int, endX: Int, endY: Int) {
        var yw = ""
        var xw = ""
        if (startY >= endY) {
            yw = Direction.UP.desc
        } else if (startY < endY) {
            yw = Direction.DOWN.desc
        }
        if (startX >= endX) {
            xw = Direction.LEFT.desc
        } else if (startX < endY) {
            xw = Direction.RIGHT.desc
        }
    }


    /**
     * Hides the test reticles if one is shown; otherwise a double tap toggles full screen.
     */
    private fun onPreviewClick(view: View) {
        if (!binding.toolbarBinding.root.isVisible &&
            !binding.headerBinding.root.isVisible
        ) {
            val currentTimeMillis = System.currentTimeMillis()
            // For example, a tap at 0 ms sets the count to 1, a tap at 200 ms makes it 2 and
            // toggles full screen, and a tap at 350 ms starts again at 1.
            if (currentTimeMillis - lastClickTime < 300L) {
                if (++clickCount == 2) {
                    toggleFullScreen()
                    clickCount = 0
                }
            } else {
                clickCount = 1
            }
            lastClickTime = currentTimeMillis
            return
        }
        // With a reticle panel showing, a tap closes both panels, leaves reticle mode and brings
        // back the menus and buttons. The shadow returns only if the second menu has a visible
        // item.
        binding.toolbarBinding.root.isVisible = false
        binding.headerBinding.root.isVisible = false
        previewViewModel.sequenceActive.set(false)
        binding.firstMenu.isVisible = true
        binding.avatarImage.isVisible = true
        binding.thumbnailImage.isVisible = true
        binding.snapshotImage.isVisible = true
        binding.secondMenu.isVisible = true
        binding.shadow.isVisible = binding.secondMenu.hasVisibleChild()
    }

    private fun initClickListeners() {
        binding.apply {
            stopImage.setOnClickListener { onBackClick(this@ViewerFragment, it) }
            avatarImage.setOnClickListener { onAlbumClick(it) }
            snapshotImage.setOnClickListener { onCaptureClick(it) }
            thumbnailImage.setOnClickListener { onSwitchModeClick(it) }
        }
        binding.tvRefresh.setOnClickListener { navigateToViewerScreen(it) }
        binding.closeImage.setOnClickListener { adjustLoading() }
        binding.menuRight.setOnClickListener { onMenuRightClick(it) }
        binding.menuLeft.setOnClickListener { onMenuLeftClick(it) }
        binding.viewSetting.setOnClickListener { onSettingClick(it) }
        binding.btnMore.setOnClickListener { onMoreClick(it) }
        // For example, with a zoomPosition of 3 and a new zoom of 2, the device first gets
        // position 0. 150 ms later, changeElectronicZoom sends zoom index 1 with position 3 kept
        // in hikIndex.
        binding.secondMenu.setOnMultipleClickListener { zoom ->
            val message = "\u7535\u5b50\u653e\u5927: $zoom"
            // Reset the position before switching the zoom, restore it afterwards
            val hikIndex = usbModuleViewModel.imageVideoAdjust.zoomPosition.value
            usbModuleViewModel.imageVideoAdjust.zoomPosition.value = 0
            usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
            binding.root.postDelayed({ changeElectronicZoom(zoom, hikIndex) }, 150L)
        }
    }

    /**
     * Maps a multiple to the device zoom index: 1, 2, 4 and 8 give 0 to 3, and any other multiple
     * gives 0. The local picture, the device, the menu icon and previewManager's zoom config all
     * get the same value.
     */
    private fun changeElectronicZoom(flags: Int, hikIndex: Int) {
        previewManager.applyZoomRect(flags)
        var hikZoomIndex = 0
        when (flags) {
            1 -> hikZoomIndex = 0
            2 -> hikZoomIndex = 1
            4 -> hikZoomIndex = 2
            8 -> hikZoomIndex = 3
        }
        usbModuleViewModel.imageVideoAdjust.zoomIndex = hikZoomIndex
        usbModuleViewModel.imageVideoAdjust.zoomPosition.value = hikIndex
        usbModuleViewModel.applyImageVideoAdjust(usbModuleViewModel.imageVideoAdjust)
        binding.firstMenu.setElectronZoomIcon(flags)
        previewManager.setZoomConfig(usbModuleViewModel.imageVideoAdjust)
    }

    private fun startOrStopRecording() {
        val context = requireContext()
        // Less than 512 MB of free storage left
        if (StorageUtil.getAvailableSize(context) < 536870912L) {
            showAlertDialog()
            return
        }
        // Only an explicit false starts a recording. true or an unset flag stops it.
        if (previewViewModel.prevEnabled.value == false) {
            startRecording()
        } else {
            stopRecording(true)
        }
    }

    /**
     * Ignored until the settings are ready. In photo mode it captures a still, and in video mode
     * it starts or stops recording.
     */
    private fun onCaptureClick(view: View) {
        if (ViewerSettings.isReady) {
            if (previewViewModel.isPhotoMode.value == true) {
                capturePicture()
            } else {
                startOrStopRecording()
            }
        }
    }

    /**
     * Loads the newest photo or video cover from the path tag on the album button, and photos also
     * play the shutter sound. Without animate, the image is set directly. With it, the capture
     * button stays disabled until the animation's end listener re-enables it.
     */
    private fun updateAlbumThumbnail(isPhoto: Boolean, animate: Boolean = true) {
        val path: String
        if (isPhoto) {
            path = binding.avatarImage.getTag(com.dalsabex.viewer.R.id.tag_photo_path) as String
            playSoundEffect()
        } else {
            path = binding.avatarImage.getTag(com.dalsabex.viewer.R.id.record_thumbnail_path) as String
        }
        if (!animate) {
            Glide.with(requireContext()).load(path).centerCrop().into(binding.avatarImage)
            return
        }
        Glide.with(requireContext()).load(path).centerCrop()
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.snapshotImage.isEnabled = false
                    if (isPhoto) {
                        val splashView = binding.ivPhotoSplash
                        // Photos use the splash animation, and video covers use the shrink in
                        // showRecordThumbnail.
                        PhotoSplashAnimation(splashView).start(ApplyDrawableAction(this@ViewerFragment, resource))
                    } else {
                        showRecordThumbnail(resource)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * While recording, this button takes a still instead of switching mode. Otherwise it flips
     * between photo and video mode by posting the opposite value.
     */
    private fun onSwitchModeClick(view: View) {
        if (ViewerSettings.isReady) {
            if (previewViewModel.prevEnabled.value == true) {
                capturePicture()
                return
            }
            if (previewViewModel.isPhotoMode.value == true) {
                previewViewModel.isPhotoMode.postValue(false)
            } else {
                previewViewModel.isPhotoMode.postValue(true)
            }
        }
    }

    /**
     * Opens the viewer route as single top, so a viewer already on top of the stack is reused.
     */
    private fun navigateToViewerScreen(view: View) {
        val optionsBuilder = NavOptions.Builder()
        optionsBuilder.setLaunchSingleTop(true)
        val navOptions: NavOptions = optionsBuilder.build()
        navigate("navGraphViewer://viewerFragment", true, navOptions)
    }

    /**
     * Computes the cursor step in view pixels for one preview pixel at the current zoom. Indexes 0
     * to 3 give factors 1, 2, 3 and 8. For example, a 1080 px view over a 256 px preview at index
     * 1 gives ceil(1080 / 256 * 2) = ceil(8.4375) = 9. A preview width of zero gives infinity,
     * which toInt turns into Int.MAX_VALUE. Both panels' steps get the same value.
     */
    private fun calculateMinCursorMovePixel() {
        val viewWidth = binding.primarySurface.width * 1.0
        val previewWidth = previewManager.getPreviewSize().width * 1.0
        val zoom = when (usbModuleViewModel.imageVideoAdjust.zoomIndex) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 8
            else -> 1
        }
        minCursorMovePixel = ceil(viewWidth / previewWidth * zoom).toInt()
        cursorStep = minCursorMovePixel
        val message = "minCursorMovePixel: $minCursorMovePixel"
    }

    /**
     * Sends a manual adjust at most once per 500 ms. The timer is lastClickTime, which the panel
     * toggles and the double-tap check share. The button stays selected until the result observer
     * clears it.
     */
    private fun adjustLoading() {
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            isActionPressed = true
            usbModuleViewModel.applyManualAdjust()
            binding.closeImage.isSelected = true
            lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * The tags are what the header click listeners test, so "unselected" disables all four arrows
     * as well as greying them.
     */
    private fun showReticleIconsDisabled() {
        Logger.debug("apple", "reticleIconsDis:" + binding.headerBinding.root.rotation)
        binding.headerBinding.reticleStart.tag = "unselected"
        binding.headerBinding.reticleAction.tag = "unselected"
        binding.headerBinding.reticleIndicator.tag = "unselected"
        binding.headerBinding.reticleImage.tag = "unselected"
        binding.headerBinding.reticleStart.setImageResource(R.drawable.arrowTopUnselected)
        binding.headerBinding.reticleAction.setImageResource(R.drawable.arrowLeftUnselected)
        binding.headerBinding.reticleIndicator.setImageResource(R.drawable.arrowRightUnselected)
        binding.headerBinding.reticleImage.setImageResource(R.drawable.arrowBottomUnselected)
    }

    /**
     * Does the same for the side panel's four arrows.
     */
    private fun showArrowIconsDisabled() {
        binding.toolbarBinding.iconSecond.tag = "unselected"
        binding.toolbarBinding.iconThird.tag = "unselected"
        binding.toolbarBinding.iconFourth.tag = "unselected"
        binding.toolbarBinding.iconFifth.tag = "unselected"
        binding.toolbarBinding.iconSecond.setImageResource(R.drawable.arrowTopUnselected)
        binding.toolbarBinding.iconThird.setImageResource(R.drawable.arrowLeftUnselected)
        binding.toolbarBinding.iconFourth.setImageResource(R.drawable.arrowRightUnselected)
        binding.toolbarBinding.iconFifth.setImageResource(R.drawable.arrowBottomUnselected)
    }

    /**
     * Restores the tags that the side-panel handlers look for.
     */
    private fun showArrowIconsNormal() {
        binding.toolbarBinding.iconSecond.tag = "selectedTo"
        binding.toolbarBinding.iconThird.tag = "selectedLe"
        binding.toolbarBinding.iconFourth.tag = "selectedRi"
        binding.toolbarBinding.iconFifth.tag = "selectedBo"
        binding.toolbarBinding.iconSecond.setImageResource(R.drawable.arrowTopSelected)
        binding.toolbarBinding.iconThird.setImageResource(R.drawable.arrowLeftSelected)
        binding.toolbarBinding.iconFourth.setImageResource(R.drawable.arrowRightSelected)
        binding.toolbarBinding.iconFifth.setImageResource(R.drawable.arrowBottomSelected)
    }

    /**
     * Restores the tags that the header handlers look for.
     */
    private fun showReticleIconsNormal() {
        Logger.debug("apple", "reticleIconsNor:" + binding.headerBinding.root.rotation)
        binding.headerBinding.reticleIndicator.tag = "selectedR"
        binding.headerBinding.reticleImage.tag = "selectedB"
        binding.headerBinding.reticleStart.tag = "selectedT"
        binding.headerBinding.reticleAction.tag = "selectedL"
        binding.headerBinding.reticleStart.setImageResource(R.drawable.arrowTopSelected)
        binding.headerBinding.reticleAction.setImageResource(R.drawable.arrowLeftSelected)
        binding.headerBinding.reticleIndicator.setImageResource(R.drawable.arrowRightSelected)
        binding.headerBinding.reticleImage.setImageResource(R.drawable.arrowBottomSelected)
    }

    // Clicks within 500 ms of the previous one are ignored
    private fun onUsbToggleClick(fragment: ViewerFragment, view: View) {
        if (System.currentTimeMillis() - fragment.lastClickTime > 500L) {
            // The button's selected state is the reticle switch, sent as reticle.enable 1 or 0
            // along with the rest of imageVideoAdjust.
            fragment.binding.playImage.isSelected = !fragment.binding.playImage.isSelected
            if (fragment.binding.playImage.isSelected) {
                fragment.usbModuleViewModel.imageVideoAdjust.reticle.enable = 1
                fragment.showLayoutTextRes(R.string.reticleOn)
            } else {
                fragment.usbModuleViewModel.imageVideoAdjust.reticle.enable = 0
                fragment.showLayoutTextRes(R.string.reticleOff)
            }
            fragment.usbModuleViewModel.applyImageVideoAdjust(fragment.usbModuleViewModel.imageVideoAdjust)
            Logger.debug("apple","reticle:"+"===222==" + (fragment.usbModuleViewModel.imageVideoAdjust.reticle.enable == 1))
            fragment.lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * recordImage toggles thermometry on the device. The thermometry-basics observer later sets
     * the same button from hotspot tracking.
     */
    private fun onLockClick(fragment: ViewerFragment, view: View) {
        if (System.currentTimeMillis() - fragment.lastClickTime > 500L) {
            fragment.binding.recordImage.isSelected = !fragment.binding.recordImage.isSelected
            if (fragment.binding.recordImage.isSelected) {
                fragment.showLayoutTextRes(R.string.thermometryOn)
                fragment.usbModuleViewModel.thermometryBasic.isEnabled = true
            } else {
                fragment.showLayoutTextRes(R.string.thermometryOff)
                fragment.usbModuleViewModel.thermometryBasic.isEnabled = false
            }
            fragment.usbModuleViewModel.applyThermometryBasic(fragment.usbModuleViewModel.thermometryBasic)
            fragment.lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * fullscreenImage switches the visible view. Turning it on asks for camera permission, and the
     * callback opens a permission record, applies the answer to the preview and saves it as
     * isVisView; the button is selected only when permission is granted. Turning it off closes
     * that record and the visible stream.
     */
    private fun onRecordClick(fragment: ViewerFragment, view: View) {
        if (System.currentTimeMillis() - fragment.lastClickTime > 500L) {
            val permission = ScenePermission(3, Manifest.permission.CAMERA, true)
            if (!fragment.binding.fullscreenImage.isSelected) {
                fragment.permissionTool?.requestPermissionForResult(permission) { allowed ->
                    val rec = PermissionRecord()
                    rec.scenePermissionId = permission.id
                    rec.systemPermissionName = permission.permission
                    rec.startTime = System.currentTimeMillis()
                    rec.status = true
                    fragment.permissionManager.addRecord(rec)
                    fragment.record = rec
                    fragment.previewManager.applyPreviewState(allowed)
                    ViewerSettings.isVisView = (allowed)
                    if (allowed) {
                        fragment.showLayoutTextRes(R.string.previewOn)
                    }
                    fragment.binding.fullscreenImage.isSelected = allowed
                }
            } else {
                val businessHelper = fragment.record
                if (businessHelper != null) {
                    businessHelper.endTime = System.currentTimeMillis()
                    fragment.permissionManager.updateRecord(businessHelper)
                    fragment.record = null
                }
                fragment.previewManager.applyPreviewState(false)
                ViewerSettings.isVisView = (false)
                fragment.showLayoutTextRes(R.string.previewOff)
                fragment.binding.fullscreenImage.isSelected = false
            }
            fragment.lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * Toggles the compass setting, the direction view and sensor listening together.
     */
    private fun onCompassClick(fragment: ViewerFragment, view: View) {
        if (System.currentTimeMillis() - fragment.lastClickTime > 500L) {
            fragment.binding.ptzImage.isSelected = !fragment.binding.ptzImage.isSelected
            if (fragment.binding.ptzImage.isSelected) {
                fragment.showLayoutTextRes(R.string.compassOn)
                ViewerSettings.isCompassEnabled = (true)
                fragment.binding.directionView.visibility = View.VISIBLE
                fragment.directionDetector.startListening()
            } else {
                fragment.showLayoutTextRes(R.string.compassOff)
                ViewerSettings.isCompassEnabled = (false)
                fragment.binding.directionView.visibility = View.GONE
                fragment.directionDetector.stopListening()
            }
            fragment.lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * Forces portrait before handing the back press to the activity.
     */
    private fun onBackClick(fragment: ViewerFragment, view: View) {
        fragment.requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fragment.requireActivity().onBackPressed()
    }

    /**
     * Saves the device token, whether the model was Custom, and the USB module info as JSON, and
     * onViewCreated reads them back. A saved Custom comes back as Custom; anything else, Disabled
     * included, comes back as Enabled.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("KEY_attachedUsbModuleSN", GlobalState.cachedToken)
        outState.putBoolean("KEY_isF2_lastUsbModuleType", ViewerSettings.currentModel == PseudoMode.Custom)
        val saveInfo = ViewerSettings.usbInfo
        outState.putString("KEY_usbModuleInfoJson", Gson().toJson(saveInfo))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Restores what onSaveInstanceState wrote, before anything below reads ViewerSettings.
        if (savedInstanceState != null) {
            GlobalState.cachedToken = savedInstanceState.getString("KEY_attachedUsbModuleSN")
            val lastUsbModuleType = savedInstanceState.getBoolean("KEY_isF2_lastUsbModuleType", false)
            ViewerSettings.currentModel = if (lastUsbModuleType) {
                PseudoMode.Custom
            } else {
                PseudoMode.Enabled
            }
            val savedUsbModuleInfoJson = savedInstanceState.getString("KEY_usbModuleInfoJson")
            if (savedUsbModuleInfoJson != null) {
                val savedUsbModuleInfo = Gson().fromJson(savedUsbModuleInfoJson, UsbModuleInfo::class.java)
                ViewerSettings.usbInfo = savedUsbModuleInfo
            }
        }
        loadingController = ObservationDeviceRepository()
        previewViewModel = ViewModelProvider(this)[PreviewViewModel::class.java]
        binding.setPresenter(previewViewModel)
        binding.lifecycleOwner = this
        initClickListeners()
        // Runs before usbModuleViewModel is assigned. Its handlers read the view model only when
        // they are called, and its posted centerImage runs after this method returns.
        setupFirstMenu()

        val repository = UsbViewModelModule.createRepository(UsbViewerModule().apply {
            setListener(EmptyListener())
        })
        val factory = UsbViewModelModule.createViewModelFactory(repository)
        usbModuleViewModel = ViewModelProvider(this, factory)[UsbModuleViewModel::class.java]
        val viewerFactory = ViewModelFactoryProvider.createFactory(ViewModelFactoryProvider.createRepository())
        viewerViewModel = ViewModelProvider(this, viewerFactory )[AlbumThumbnailViewModel::class.java]
        viewerViewModel.loadThumbnails(requireContext())

        // Observers are attached only after both view models exist.
        initObserve()
        // Outside debug mode, every setting is fetched 2.5 s after the view is made, if the
        // fragment is still attached.
        if (!AppConfig.isDebugMode) {
            binding.root.postDelayed(2500) {
                if (isAdded) refreshUsbState()
            }
        }

        // The manager outlives the view; its freeze count starts afresh with each view, so the
        // first freeze after the view is made ends the loading cover that view shows.
        previewManager.setFreezeCount(0)
        // In the initViews callback, for stream modes above 1, isStreamMode true sends a manual
        // adjust and false stops recording with the save tip. Both run on the main thread, and
        // only while the fragment is attached.
        previewManager.initViews(
            binding.menuLayout,
            binding.primarySurface,
            binding.secondarySurface,
            null,
            binding.matrixImageView,
            binding.fhImageView,
        ) { isStreamMode, streamMode ->
            if (streamMode > 1) {
                HandlerUtils.getMainHandler().post {
                    if (isAdded.not()) {
                        return@post
                    }
                    if (isStreamMode) {
                        usbModuleViewModel.applyManualAdjust()
                    } else {
                        stopRecording(true)
                    }
                }
            }
        }

        // In debug mode only, the settings are refreshed at most once per 600 ms of frames, except
        // while recordCount is 2.
        previewManager.setOnFrameReceived {
            if (isAdded.not()) {
                return@setOnFrameReceived
            }
            val isSingleFrame = recordCount == 2
            if (AppConfig.isDebugMode && isSingleFrame.not()) {
                if (recordTime == 0L) {
                    recordTime = System.currentTimeMillis()
                }
                if (System.currentTimeMillis() - recordTime > 600) {
                    refreshUsbState()
                    recordTime = System.currentTimeMillis()
                }
            }
        }

        // Outside debug mode, 1.5 s after the first freeze ends, rendering is turned on, the
        // settings are fetched and the loading cover is dropped.
        previewManager.setOnFirstFreezeEnd {
            if (AppConfig.isDebugMode.not()) {
                HandlerUtils.getMainHandler().postDelayed({
                    if (isAdded.not()) {
                        return@postDelayed
                    }
                    previewManager.setFrameRendering(true)
                    refreshUsbState()
                    hidePreviewLoading()
                }, 1500L)
            }
        }

        // Later freeze ends do the same, without touching the loading cover.
        previewManager.setOnFreezeEnd {
            if (AppConfig.isDebugMode.not()) {
                previewManager.setFrameRendering(true)
                refreshUsbState()
            }
        }
        // A frame timeout refreshes the settings and shows the reconnect toast on the main thread.
        previewManager.setOnFrameTimeout {
            refreshUsbState()
            HandlerUtils.getMainHandler().post {
                if (isAdded) {
                    val text = getAppContext().getString(R.string.connectFailedAndRetry)
                    showLayoutText(text)
                }
            }
        }

        previewManager.setOnTimeout {
            refreshUsbState()
        }

        // When the preview is hidden during a recording, the recording stops without the
        // processing dialog.
        previewManager.setOnPreviewHidden {
            if (previewViewModel.prevEnabled.value == true) {
                stopRecording(false)
            }
        }
        // The saved lock state is posted before the observer is attached. LiveData delivers the
        // latest value on attach, so the observer still sees it.
        ViewerSettings.apply {
            previewViewModel.playing.postValue(isCursorLockShown)
            Logger.log("apple", "11111reticleSwitch:observe-----${isCursorLockShown}")
        }
        previewViewModel.playing.observe(viewLifecycleOwner, Observer {
            Logger.log("apple", "11111reticleSwitch:observe ${it}-----")
            setFullscreenState(it)
        })
        binding.primarySurface.setOnClickListener {
            onPreviewClick(it)
        }
        // Called last, so every previewManager callback above is set before the stream starts.
        setupPreview()
    }

    fun setUpdateTime(time: Long) {
        updateTime = time
    }

    // Returns true at most once per interval and restarts the interval when it does
    fun isClickAllowed(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val allowed: Boolean
        if (currentTimeMillis - lastTapTime >= minCursorMovePixel) {
            allowed = true
            lastTapTime = currentTimeMillis
        } else {
            allowed = false
        }
        return allowed
    }

    fun isReady(): Boolean = ready

    /**
     * Created with the current orientation, so the dialog opens turned like the controls.
     */
    private fun showAdjustLoading() {
        if (!isAdded) return
        adjustLoadingDialog = LoadingDialog(getString(R.string.Loading), orientation)
        adjustLoadingDialog?.showDialogWithTag(childFragmentManager, "adjustLoadingDialog")
    }

    // 90 and 270 show the full-screen reticle panel turned to the screen.
    private fun showFullReticle(degree: Int) {
        binding.toolbarBinding.root.isVisible = true
        binding.toolbarBinding.root.sightRotate(degree)
        binding.headerBinding.root.isVisible = false
    }

    // The cursor lock follows the reticle lock state.
    private fun setFullscreenState(locked: Boolean) {
        binding.fhImageView.setLock(locked)
        val icon = if (locked) R.drawable.lockOnIcon else R.drawable.lockOffIcon
        binding.toolbarBinding.iconFirst.setImageResource(icon)
        binding.controlBarBinding.firstImage.setImageResource(icon)
    }

    /**
     * Replaces the held record. onResume and onDestroyView close whichever record is held at that
     * time.
     */
    internal fun setPermissionCallback(record: PermissionRecord?) {
        businessHelper = record
    }

    /**
     * Called from both onCreateView and setupFirstMenu. The later call replaces the same four
     * listeners.
     */
    private fun bindClickListeners() {
        binding.playImage.setOnClickListener { onUsbToggleClick(this, it) }
        binding.recordImage.setOnClickListener { onLockClick(this, it) }
        binding.fullscreenImage.setOnClickListener { onRecordClick(this, it) }
        binding.ptzImage.setOnClickListener { onCompassClick(this, it) }
    }

    /**
     * The mode button is selected in video mode, and the capture icons follow the recording flag.
     */
    private fun applyPreviewStatus(isPhoto: Boolean, recording: Boolean) {
        binding.thumbnailImage.isSelected = !isPhoto
        updateRecordButtons(recording)
    }

    // Fits the cursor view to its parent in either orientation: the reticle's position is kept in
    // thousandths of the view's width and height, so the view covers the whole picture.
    private fun resizeFhImageView(requestedOrientation: Int) {
        val params = binding.fhImageView.layoutParams ?: return
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        // Called on every layout pass: setting equal params again would request the next one.
        if (params.width == width && params.height == height) return
        params.width = width
        params.height = height
        binding.fhImageView.layoutParams = params
    }

    // The album button opens the viewer's album.
    private fun onAlbumClick(view: View) {
        findNavController().navigate(R.id.albumFragment)
    }

    // The arrows scroll the first menu by half its width.
    private fun onMenuLeftClick(view: View) {
        binding.firstMenu.smoothScrollBy(-binding.firstMenu.width / 2, 0)
    }

    private fun onMenuRightClick(view: View) {
        binding.firstMenu.smoothScrollBy(binding.firstMenu.width / 2, 0)
    }

    // Opens the dual-light fusion calibration.
    private fun onSettingClick(view: View) {
        findNavController().navigate(R.id.fuseFragment)
    }

    private fun onMoreClick(view: View) {
        toggleFullScreen()
    }

    companion object {
        private const val PARAM_CHANNEL_EVENT_INFO_NAME = "channelEventInfoName"
        /**
         * Scene id 3 with the camera permission. It is used for the records that onResume opens.
         */
        private val cameraPermission =
            ScenePermission(3, Manifest.permission.CAMERA, true)
        /**
         * Builds the album row for a photo. The stored name gets ".jpg" added, and the size and
         * time are read from the saved file.
         */
        private fun saveAlbumItem(
            filePath: String,
            fileName: String,
            thumbPath: String,
            deviceSerial: String,
            t: Realm
        ) {
            val localFile = LocalFileRecord()
            val file = File(filePath)
            localFile.fileName = "$fileName.jpg"
            localFile.hdPath = filePath
            localFile.thumbnailPath = thumbPath
            localFile.fileType = AlbumType.PICTURE.ordinal
            localFile.timeStamp = file.lastModified()
            localFile.fileSize = file.length()
            localFile.deviceSerial = deviceSerial
            localFile.sourceType = SourceType.SourceTypeDevice.ordinal
            t.insertOrUpdate(localFile)
        }
        /**
         * The video counterpart: it keeps the file name as it is, and sets the duration only when
         * getVideoPlayTime returns one.
         */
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
            localFileInfo.fileType = AlbumType.VIDEO.ordinal
            localFileInfo.timeStamp = file.lastModified()
            localFileInfo.fileSize = file.length()
            val videoTime = getVideoPlayTime(file)
            if (videoTime != null) {
                localFileInfo.videoTime = videoTime.toInt()
            }
            localFileInfo.deviceSerial = deviceToken
            localFileInfo.sourceType = SourceType.SourceTypeDevice.ordinal
            realm.insertOrUpdate(localFileInfo)
        }
        /**
         * 显示录像保存成功提示
         */
        private fun showSaveSuccess(save: Boolean, fragment: ViewerFragment, duration: Long) {
            //显示loading保存中-结束
            val msg = getAppContext().getString(R.string.SaveSuccessful)
            // With save false, the dialog is only dismissed and the callback runs at once. With
            // save true, the success tip shows first. The album icon is refreshed only for
            // durations over 2000 ms, and is animated only when saving.
            fragment.hideRecordProcessingLoading(msg, !save) {
                if (duration > 2000L) {
                    val refreshLog = "zzzs stopRecord: refreshAlbumIcon successTip $msg"
                    //刷新相册图标
                    fragment.updateAlbumThumbnail(false, save)
                }
            }
            val dismissLog = "zzzs stopRecord: hideRecordProcessingDialog successTip $msg"
        }
        /**
         * 显示录像失败提示
         */
        private fun showRecordFailedTip(fragment: ViewerFragment) {
            // Ends the processing dialog with the failure text. No callback is passed, so the
            // album icon is not refreshed.
            val msg = getAppContext().getString(R.string.PreviewRecodeFailed)
            //显示loading保存中-结束
            fragment.hideRecordProcessingLoading(msg)
            val logMessage = "zzzs stopRecord: hideRecordProcessingDialog failedTip $msg"
        }
        /**
         * Sends the manual adjust that initUsbModule posts, skipped when the fragment has been
         * detached in the meantime.
         */
        private fun refreshUsbModule(fragment: ViewerFragment) {
            if (!fragment.isAdded) return
            fragment.usbModuleViewModel.applyManualAdjust()
        }
        // Moves the reticle horizontally; the direction flips when the reticle view is rotated by 90 degrees.
        private fun nudgeBottomReticle(fragment: ViewerFragment, view: View) {
            Logger.log("apple", "ivReticleBottomFull: " + fragment.binding.toolbarBinding.root.rotation)
            // Acts only while the arrow's tag marks it enabled. The throttle is checked before the
            // direction is chosen.
            if (fragment.binding.toolbarBinding.iconFifth.tag.equals("selectedBo")) {
                if (!fragment.isClickAllowed()) return
                if (fragment.binding.toolbarBinding.root.rotation == 90f) {
                    fragment.binding.fhImageView.translateImage(-(fragment.minCursorMovePixel), 0)
                } else {
                    fragment.binding.fhImageView.translateImage(fragment.minCursorMovePixel, 0)
                }
            }
        }
        // Moves the reticle vertically; the direction flips when the reticle view is rotated by 90 degrees.
        private fun nudgeLeftReticle(fragment: ViewerFragment, view: View) {
            // Uses the same tag and throttle checks as the other side-panel arrows, stepping by
            // minCursorMovePixel.
            if (fragment.binding.toolbarBinding.iconThird.tag.equals("selectedLe")) {
                if (!fragment.isClickAllowed()) return
                if (fragment.binding.toolbarBinding.root.rotation == 90f) {
                    fragment.binding.fhImageView.translateImage(0, -(fragment.minCursorMovePixel))
                } else {
                    fragment.binding.fhImageView.translateImage(0, fragment.minCursorMovePixel)
                }
            }
        }
        // Moves the reticle vertically, opposite to the left control.
        private fun nudgeRightReticle(fragment: ViewerFragment, view: View) {
            if (fragment.binding.toolbarBinding.iconFourth.tag.equals("selectedRi")) {
                if (!fragment.isClickAllowed()) return
                if (fragment.binding.toolbarBinding.root.rotation == 90f) {
                    fragment.binding.fhImageView.translateImage(0, fragment.minCursorMovePixel)
                } else {
                    fragment.binding.fhImageView.translateImage(0, -(fragment.minCursorMovePixel))
                }
            }
        }
    }
}
