/*
 * Manages the thermal preview and its optional visible-light overlay. Frames arrive through
 * fStreamCallBack, which checks each frame and tracks freeze transitions, then reports
 * temperatures through handleThermalFrame. It cuts the image bytes out of the frame and pushes
 * them, fused with the latest camera frame when fusion mode is on, into the ThermalPlayerApi built
 * in initViews. Camera frames from CameraPreview fill dualData and visSize, which the stream
 * callback reads later, so the two sources share state without locking. initViews must run before
 * any lifecycle event, because it fills the lateinit views and registers the observer last.
 */
package com.dalsabex.viewer.manager

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hcusbsdk.Interface.FStreamCallBack
import com.hcusbsdk.Interface.USB_FRAME_INFO
import com.dalsabex.f2module.IFR_INFO
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.image.DimenUtils
import com.dalsabex.library.image.HandlerUtils
import com.dalsabex.library.image.Nv21Converter
import com.dalsabex.library.image.ScreenUtils
import com.dalsabex.library.image.SpUtils
import com.dalsabex.library.player.PlayerControl
import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.thermallib.OlmtLib
import com.dalsabex.viewer.R
import com.dalsabex.viewer.fusion.FrameAligner
import com.dalsabex.viewer.fusion.FusionProcessor
import com.dalsabex.viewer.imageutil.BitmapAlphaHelper
import com.dalsabex.viewer.thermal.ThermalPlayerApi
import com.dalsabex.viewer.render.factory.HolderRendererFactory
import com.dalsabex.viewer.render.factory.RendererFactory
import com.dalsabex.viewer.render.factory.SurfaceRendererFactory
import com.dalsabex.viewer.util.BitmapCropper
import com.dalsabex.viewer.util.CameraPreview
import com.dalsabex.viewer.util.DeviceQuirks
import com.dalsabex.viewer.widget.ScrollMatrixImageView
import com.dalsabex.viewer.widget.ScrollMatrixImageViewFH
import com.dalsabex.viewercommon.AppConfig
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.resource.model.PseudoMode
import com.dalsabex.viewercommon.serialization.BeanConverter
import com.dalsabex.viewercommon.thermal.ThermalInfoBuilder
import kotlin.math.max

/**
 * 预览管理器
 *
 * - 上层融合图 + 热成像容器逻辑
 * - 实时热像流回调处理（fStreamCallBack）
 * - 预览播放器管理（ThermalPlayerApi）
 * - 可见光预览
 */
class PreviewManager(
    private val fragment: Fragment,
    private var isDualFuseMode: Boolean,
    private var isDualFuseConfigMode: Boolean
) {

    companion object

    // ==================== 视图引用（由 initViews 初始化）====================
    private lateinit var flContainer: View
    /**
     * Set by initViews; any lifecycle callback or frame that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var previewSurfaceView: SurfaceView
    private lateinit var visSurfaceView: SurfaceView
    private var errorTipView: TextView? = null
    private var previewScrollView: ScrollMatrixImageView? = null
    private var fusionScrollView: ScrollMatrixImageViewFH? = null
    private var previewPlayer: ThermalPlayerApi? = null

    // ==================== 尺寸 ====================
    private var firSize = Size(0, 0)
    private var dualSize = Size(0, 0)
    private var visSize = Size(0, 0)

    // ==================== 融合配置 ====================
    private var visScale = 1.0f
    private var translateX = 0
    private var translateY = 0
    private var visRotation = 0
    private var visRenderer: CameraPreview? = null

    // ==================== 数据缓存 ====================
    private var previewData: ByteArray? = null
    private var dualData: ByteArray? = null
    private var measureData: ByteArray = ByteArray(0)
    private var calibData: ByteArray = ByteArray(0)
    private var measureCfg: IFR_INFO.OFFLINE_TEMP_MEASURE_CFG =
        IFR_INFO.OFFLINE_TEMP_MEASURE_CFG()
    private var tipText = ""

    // ==================== 状态标志 ====================
    private var lastTempReportTime = System.currentTimeMillis()
    /**
     * Gate set by setFrameRendering; while false, frames still update freeze state and isReady but
     * are neither rendered nor measured.
     */
    private var isRenderingFrame = false
    private var isDualCreated = true
    private var isReleased = false
    private var freezeCount = 0
    /**
     * Zero means no valid frame has been timed yet; the stream callback uses it to restart the 30
     * s no-valid-frame window.
     */
    private var lastFrameTime = 0L
    private var isFrozen = false
    /**
     * Copies taken by getSnapshotBitmap, so getCaptureBitmap fuses a stable pair while live frames
     * keep overwriting previewData and dualData.
     */
    private var capturedPreviewData: ByteArray? = null
    private var capturedDualData: ByteArray? = null
    /**
     * When true, the next rendered frame reapplies the digital zoom rectangle, which is needed
     * again each time the surface is recreated.
     */
    private var isZooming = true
    /**
     * Makes the camera thumbnail get the stored pan offset once; it is not reset afterwards.
     */
    private var needAdjust = true

    // ==================== 回调 ====================
    private var onFreezeStateChanged: ((Boolean, Int) -> Unit)? = null
    private var onFrameReceived: (() -> Unit)? = null
    private var onTempDataUpdate: ((Int, Float, Float, Float, Float) -> Unit)? = null
    private var onRealtimeTemp: ((Int, Float, Float, Float) -> Unit)? = null
    private var onFrameTimeout: (() -> Unit)? = null
    private var onPreviewHidden: (() -> Unit)? = null
    private var onFirstFreezeEnd: (() -> Unit)? = null
    private var onFreezeEnd: (() -> Unit)? = null
    private var onTimeout: (() -> Unit)? = null

    // ==================== ZoomConfig（仅数据，不持有 View）====================
    private var modeState: ModeState? = null

    // ==================== Surface 回调 ====================
    private val surfaceCallback = object : SurfaceHolder.Callback {
        // A new surface restarts the player and flags the zoom region for reapplication on the
        // next frame.
        override fun surfaceCreated(holder: SurfaceHolder) {
            previewPlayer?.start()
            isZooming = true
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            previewPlayer?.stop()
        }
    }

    // ==================== 生命周期 ====================
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // Because the observer is added inside initViews, androidx Lifecycle replays onCreate, and
        // onResume if already resumed, at registration time. In config mode the transform starts
        // neutral; otherwise it is restored from the same keys persistFuseConfig writes.
        override fun onCreate(owner: LifecycleOwner) {
            if (isDualFuseConfigMode) {
                setVisScale(1.0f)
                translateX = 0
                translateY = 0
            } else {
                visScale = SpUtils.getFloat2("FUSE_VIS_SCALE", 1.0f)
                translateX = SpUtils.getInt2("FUSE_VIS_TRANSLATE_X", 0)
                translateY = SpUtils.getInt2("FUSE_VIS_TRANSLATE_Y", 0)
            }
        }

        override fun onStop(owner: LifecycleOwner) {}

        // Stopping the camera renderer here and nulling it means onResume builds a fresh
        // CameraPreview through applyPreviewState.
        override fun onPause(owner: LifecycleOwner) {
            onPreviewHidden?.invoke()
            previewSurfaceView.visibility = View.GONE
            dualData = null
            stopVisRendering()
        }

        override fun onResume(owner: LifecycleOwner) {
            previewSurfaceView.visibility = View.VISIBLE
            val isVisView = ViewerSettings.isVisView
            applyPreviewState(isVisView)
        }

        // Setting isReleased makes every later stream frame return at once; the observer removes
        // itself so it is not called again.
        override fun onDestroy(owner: LifecycleOwner) {
            releaseVisState()
            fragment.lifecycle.removeObserver(this)
        }
    }

    // ==================== fStreamCallBack（核心热成像数据回调）====================
    private val fStreamCallBack: FStreamCallBack = object : FStreamCallBack {
        private var frameErrorCount = 0L
        // Synchronized on the callback object, so overlapping deliveries are handled one at a time
        // and the freeze and timing fields are not updated concurrently by this path.
        @Synchronized
        override fun invoke(nDeviceType: Int, pFrameInfo: USB_FRAME_INFO?) {
            if (isReleased) return
            if (pFrameInfo == null) return
            if (lastFrameTime == 0L) lastFrameTime = System.currentTimeMillis()
            frameErrorCount++
            val pBuf = pFrameInfo.pBuf
            val copyOf = pBuf.copyOf(pFrameInfo.dwBufSize)
            // Frames whose copied length differs from AppConfig.bufferSize are dropped. The 30 s
            // alarm fires only while no freeze has happened yet (freezeCount == 0). Resetting
            // lastFrameTime to 0 makes the next frame restart the window. Every valid frame also
            // refreshes lastFrameTime, so the window runs from the last valid frame.
            if (copyOf.size != AppConfig.bufferSize) {
                // 拿不到正确帧超过 30s 报警
                if (System.currentTimeMillis() - lastFrameTime > 30 * 1000 &&
                    freezeCount == 0
                ) {
                    onFrameTimeout?.invoke()
                    lastFrameTime = 0L
                }
                return
            }
            lastFrameTime = System.currentTimeMillis()
            onFrameReceived?.invoke()

            val data =
                IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV_OFFLINE()

            BeanConverter.bufferToBean(data, copyOf)
            val dwBufSize = pFrameInfo.dwBufSize
            val videoOffset = data.dwHeaderSize
            val videoLen = data.dwStreamLen
            val irlayLen = data.streamRtDataInfoS.dwLen
            val thmLen = data.rtYuvDataInfoS.dwLen
            val cfg = data.temp_measure_cfg
            val ctrl = cfg.temp_ctrl_cfg
            val enable = ctrl.enable
            val envTemperature = ctrl.enviro_temp
            val agc = cfg.agc_param
            val tempAgcMode = agc.temp_agc_mode
            val lowTemp = agc.lowTemperature
            val highTemp = agc.highTemperature
            val paletteMode = cfg.paletteMode
            val ispAgcMode = agc.isp_agc_mode
            val frmNum = data.rtYuvDataInfoS.dwFrmNum
            val alarmColor = ctrl.alarm_color_cfg
            val highAlarmColor = alarmColor.high_temperture
            val lowAlarmColor = alarmColor.low_temperture

            // Upper bound on the lengths the header reports, checked before any slicing uses them;
            // a frame claiming more than 300,000,000 bytes is dropped.
            if (irlayLen + thmLen > 300 * 1000 * 1000 || videoLen + videoOffset > 300 * 1000 * 1000) return

            // Freeze transitions: entering a freeze increments freezeCount; leaving it calls
            // onFirstFreezeEnd when the count is 1 and onFreezeEnd when it is higher. Example:
            // freeze, unfreeze, freeze, unfreeze gives counts 1 and 2, so the first end fires
            // onFirstFreezeEnd and the second fires onFreezeEnd. isFrozen is updated after the
            // callbacks, so they run with the old value still stored.
            val isFreeze = data.streamFsSuppleInfoTemp.dwIsFreezedata != 0
            if (isFreeze != isFrozen) {
                if (isFreeze) {
                    freezeCount++
                } else {
                    if (freezeCount == 1) {
                        // 第一次打颤结束回调
                        onFirstFreezeEnd?.invoke()
                    } else if (freezeCount > 1) {
                        // 非首次打颤结束回调
                        onFreezeEnd?.invoke()
                    }
                }
                // 通知冻结状态变化
                onFreezeStateChanged?.invoke(isFreeze, freezeCount)
                isFrozen = isFreeze
            }
            // Marked ready before the rendering gate, so a valid frame counts as ready even while
            // rendering is switched off.
            ViewerSettings.isReady = true
            if (!isRenderingFrame) return

            // 非冻结时处理测温数据，冻结的时候就保持原样
            if (!isFreeze) {
                handleThermalFrame(data)

                ThermalInfoBuilder.setStreamInfo(data)
            }

            // 按机型从帧中截取图像数据
            val origin = when (AppConfig.refreshInterval) {
                // The frame layout is chosen by AppConfig.refreshInterval. Any value other than 8
                // or 11 produces an empty image.
                8 -> {
                    // Layout 8 splits the frame at videoOffset + streamRtDataInfoS.dwLen: the part
                    // before it (skipping 4 bytes) or the part from it to dwBufSize is used,
                    // chosen by the exact AppConfig.bufferSize. Any other buffer size yields an
                    // empty image.
                    val previewStartIndex = videoOffset + 4
                    val offsetDataLength = data.streamRtDataInfoS.dwLen
                    val endIndex = videoOffset + offsetDataLength
                    val copyOf1 =
                        if (previewStartIndex <= endIndex) copyOf.copyOfRange(
                            previewStartIndex,
                            endIndex
                        ) else ByteArray(0)
                    val copyOfPreview =
                        if (endIndex <= dwBufSize) copyOf.copyOfRange(
                            endIndex,
                            dwBufSize
                        ) else ByteArray(0)
                    if (AppConfig.bufferSize == 201248) copyOfPreview else if (AppConfig.bufferSize == 102944) copyOf1 else ByteArray(
                        0
                    )
                }

                // Layout 11 uses fixed offsets. Example with videoOffset 100: the first slice runs
                // from 2176 to 102016 and is stored as the thermal header, and the image slice
                // runs from 102016 to 200320, 98304 bytes. The image is used only when bufferSize
                // is exactly 206392.
                11 -> {
                    // 跳过帧头后依次为测温数据和图像数据
                    val firPreviewOffset = videoOffset + 4 + 2072
                    val length =
                        firPreviewOffset + 98304 + 1536
                    val endIndex =
                        if (firPreviewOffset <= length) copyOf.copyOfRange(
                            firPreviewOffset,
                            length
                        ) else ByteArray(0)
                    val sum =
                        98304 + length
                    val copyOf1 =
                        if ((length) <= sum) copyOf.copyOfRange(
                            length,
                            sum
                        ) else ByteArray(0)
                    if (isDualCreated) {
                        setThermalHeader(endIndex)
                        dualData?.let { setThermalData(it) }
                        setMeasureCfg(data.temp_measure_cfg)
                        val realtimeOutcomeInfo =
                            data.ifrRealtimeTmOutcomeUploadInfo
                        val avrTmp = realtimeOutcomeInfo.fAvrTmp
                        val maxTmp = realtimeOutcomeInfo.fMaxTmp
                        val minTmp = realtimeOutcomeInfo.fMinTmp
                        // Tip text joins the frame number and temperatures with underscores, e.g.
                        // frame 42 gives "42_30.5_36.1_25.0".
                        setTipText(frmNum.toString() + "_" + avrTmp + "_" + maxTmp + "_" + minTmp)
                    }
                    if (AppConfig.bufferSize == 206392) copyOf1 else ByteArray(0)
                }

                else -> ByteArray(0)
            }
            val vis =
                FrameAligner.alignFrame(
                    origin,
                    firSize,
                )

            // Each rendered frame hides the error tip; showViewerErrorTip does only the visibility
            // update, on the main thread.
            showViewerErrorTip(null)
            if (!isDualFuseMode) {
                // Without fusion the thermal image is only resized from firSize to dualSize before
                // display.
                val dual = FrameAligner.alignDual(vis, firSize, dualSize)
                previewPlayer?.updateFrameData(
                    null, dual,
                    dualSize
                )
                if (isZooming) restoreDigitalZoom()

            } else {
                previewData = vis
                // Fusion combines the thermal image with the latest camera frame under the current
                // scale and translation; a null result, for example before any camera frame, skips
                // the frame without drawing.
                val dual = FusionProcessor.fuseImages(
                    previewData, firSize,
                    dualData, visSize,
                    visScale, translateX, translateY,
                    dualSize
                ) ?: return

                previewPlayer?.updateFrameData(null, dual, dualSize)
                if (isZooming) restoreDigitalZoom()
            }
        }
    }

    // ==================== 热成像帧处理 ====================

    /**
     * 处理每帧测温数据：
     * 1. 回调温度数据
     * 2. 每 3 秒上报一次实时温度
     */
    private fun handleThermalFrame(
        data: IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV_OFFLINE
    ) {
        // Whole-frame average, max and min from the device; in box mode (tempMode 2) they may be
        // replaced below.
        val rt = data.ifrRealtimeTmOutcomeUploadInfo
        var avgTemp = rt.fAvrTmp
        var maxTemp = rt.fMaxTmp
        var minTemp = rt.fMinTmp
        val tempMode = rt.u32TempMode
        // Float.MIN_VALUE is the smallest positive float and serves as an "unset" marker. Enabled
        // boxes of region type 1 contribute their max and type 3 their min, and the largest of
        // these is kept; with no such box the marker itself is passed on.
        var supportMaxTemp = Float.MIN_VALUE
        if (tempMode == 2) {
            for (i in rt.ifrOutcomeInfoArr.indices) {
                val box = data.ifrRealtimeTmOutcomeUploadInfo.ifrOutcomeInfoArr[i]
                if (box.enable == 1) {
                    when (box.regiontype) {
                        1 -> {
                            supportMaxTemp = if (supportMaxTemp == Float.MIN_VALUE) box.maxTmp else max(supportMaxTemp, box.maxTmp)
                        }

                        3 -> {
                            supportMaxTemp = if (supportMaxTemp == Float.MIN_VALUE) box.minTmp else max(supportMaxTemp, box.minTmp)
                        }
                    }
                }
            }
        }

        // 温度数据回调
        onTempDataUpdate?.invoke(tempMode, avgTemp, maxTemp, minTemp, supportMaxTemp)

        // 框温模式下改用第一个有效框的温度
        if (tempMode == 2) {
            val boxCount = data.ifrRealtimeTmOutcomeUploadInfo.boxNum
            // The first enabled box of region type 1 supplies the max and min; the later loop
            // break means later boxes are ignored.
            if (boxCount > 0) {
                for (i in rt.ifrOutcomeInfoArr.indices) {
                    val box = data.ifrRealtimeTmOutcomeUploadInfo.ifrOutcomeInfoArr[i]
                    if (box.enable == 1 && box.regiontype == 1) {
                        avgTemp = 10.0f
                        maxTemp = box.maxTmp
                        minTemp = box.minTmp
                        break
                    }
                }
            }
        }

        // 每 3 秒上报一次实时温度
        if (System.currentTimeMillis() - lastTempReportTime > 3000) {
            val isSight = ViewerSettings.isDefaultEnabled
            if (!isSight) {
                onRealtimeTemp?.invoke(tempMode, avgTemp, maxTemp, minTemp)
                lastTempReportTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * 恢复电子变倍
     */
    private fun restoreDigitalZoom() {
        // Maps the mode state to a magnification: 1 to 2x, 2 to 4x, and anything else, including
        // null, to 1x. The flag is then cleared so the rectangle is applied once per surface
        // creation.
        val nSate = modeState?.state
        val multiple = when (nSate) {
            1 -> 2
            2 -> 4
            else -> 1
        }
        applyZoomRect(multiple)
        isZooming = false
    }

    // ==================== 可见光渲染 ====================

    private fun startVisRendering() {
        // The renderer and its listener are created only once; later calls just restart it, until
        // stopVisRendering nulls it.
        if (visRenderer == null) {
            val holder = visSurfaceView.holder
            visRenderer = CameraPreview(
                holder,
                object : CameraPreview.FrameListener {
                    override fun onFrame(
                        data: ByteArray,
                        width: Int,
                        height: Int,
                        isFrontCamera: Boolean,
                        displayOrientation: Int
                    ) {
                        // Front camera frames are rotated 270 or 90 degrees depending on
                        // visRotation; back camera frames use 360 minus the display orientation,
                        // so an orientation of 0 gives 360, which matches neither 90 nor 270 and
                        // keeps width and height unswapped.
                        val orientation = if (isFrontCamera) {
                            if (visRotation == 1) 270
                            else 90
                        } else 360 - displayOrientation
                        // 将图片宽高先反转再对齐
                        val rotatedWidth = when (orientation) {
                            90, 270 -> height
                            else -> width
                        }
                        val rotatedHeight = when (orientation) {
                            90, 270 -> width
                            else -> height
                        }
                        val copyOf =
                            FrameAligner.alignVisFrame(
                                data,
                                Size(width, height),
                                Size(rotatedWidth, rotatedHeight),
                                orientation
                            )
                        dualData = copyOf
                        setVisSize(Size(rotatedWidth, rotatedHeight))
                        // The thumbnail is one third of the screen width, made even, with the
                        // height kept to the camera aspect. Example: screen 1080 and visSize
                        // 480x640 give 360x480; a 1081 screen gives ratio 360.33, so the width is
                        // still 360.
                        if (ViewerSettings.isVisView) {
                            val screenWidth = ScreenUtils.getScreenWidth()
                            val ratio = 1f * screenWidth / 3
                            var bitmapWidth = ratio.toInt()
                            //防止奇数位宽度出错报错
                            if (bitmapWidth % 2 != 0) bitmapWidth -= 1
                            var scaledHeight = (1 * ratio * visSize.height / visSize.width).toInt()
                            //防止奇数位高度出错报错
                            if (scaledHeight % 2 != 0) scaledHeight -= 1
                            val targetSize = Size(bitmapWidth, scaledHeight)

                            val fitCopy =
                                FrameAligner.rescaleFrame(
                                    copyOf,
                                    visSize,
                                    targetSize
                                )
                            var bitmap: Bitmap = Nv21Converter.nv21ToBitmap(
                                AppContextHolder.getAppContext(),
                                fitCopy,
                                targetSize
                            )
                            // 部分机型不做裁剪，直接显示
                            val isRemoveAD = DeviceQuirks.isHuaweiCet00
                            val isRemoveTA01 = DeviceQuirks.isSamsungT500
                            DeviceQuirks.isPixel7

                            // Crop height is 4/3 of the width (360 gives 480), so the shown image
                            // is cut to 3:4 from the top-left corner unless one of the two listed
                            // device flags is set.
                            val appHeight = bitmapWidth * 1.0f * 4 / 3
                            if (isRemoveAD || isRemoveTA01) {
                                previewScrollView?.setImageBitmap(bitmap)
                            } else {
                                bitmap = BitmapCropper.crop(
                                    bitmap,
                                    0,
                                    0,
                                    bitmapWidth,
                                    appHeight.toInt()
                                )
                                previewScrollView?.setImageBitmap(bitmap)
                            }
                            if (needAdjust) {
                                // The pan is restored once from the deltas the scroll listener
                                // saved, given the horizontal room between screen and thumbnail.
                                val (deltaX, deltaY) = ViewerSettings.getVisDeltas(
                                    screenWidth.toFloat() - bitmapWidth.toFloat(),
                                    0.0f
                                )
                                previewScrollView?.translateImage(deltaX.toFloat(), deltaY.toFloat())
                                needAdjust = false
                            }
                        }
                    }
                })
        }
        visRenderer?.start()
    }

    /**
     * Nulling the renderer makes the next startVisRendering build a new CameraPreview; dualData is
     * left as is.
     */
    private fun stopVisRendering() {
        visRenderer?.stopPreview()
        visRenderer = null
    }

    private fun releaseVisState() {
        isReleased = true
        previewPlayer = null
        stopVisRendering()
    }

    // ==================== 错误提示 ====================

    private fun showViewerErrorTip(errorTip: String?) {
        HandlerUtils.getMainHandler().post {
            updateErrorTip(errorTip)
        }
    }

    private fun updateErrorTip(errorTip: String?) {
        errorTipView?.visibility =
            if (TextUtils.isEmpty(errorTip)) View.GONE else View.VISIBLE
    }

    // ==================== Public API ====================

    /**
     * 初始化 UI 组件并注册生命周期监听
     */
    fun initViews(
        flContainerView: View,
        viewerSurfaceView: SurfaceView,
        visSurface: SurfaceView,
        errorTipView1: TextView?,
        previewImageView: ScrollMatrixImageView?,
        fusionView: ScrollMatrixImageViewFH?,
        freezeCallback: ((Boolean, Int) -> Unit)?
    ) {
        // Must be called once before the fragment lifecycle advances further; the observer
        // registered at the end relies on every view set here.
        flContainer = flContainerView
        previewSurfaceView = viewerSurfaceView
        visSurfaceView = visSurface
        errorTipView = errorTipView1
        previewScrollView = previewImageView
        fusionScrollView = fusionView

        // 冻结状态回调
        onFreezeStateChanged = freezeCallback

        // 初始化尺寸
        firSize = Size(192, 256)
        dualSize = Size(
            192 * AppConfig.viewerMode,
            256 * AppConfig.viewerMode
        )

        val screenWidth = ScreenUtils.getScreenWidth()
        val previewHeight = (screenWidth * 1f * firSize.height / firSize.width).toInt()
        val actionBarArea = DimenUtils.getDimenPixelOffset(R.dimen.viewer_menu_bar_height) +
                DimenUtils.getDimenPixelOffset(R.dimen.viewer_title_bar_height) +
                ScreenUtils.getStatusBarHeight()
        val remainHeight = ScreenUtils.getScreenHeight() - actionBarArea
        var containerWidth = screenWidth
        var containerHeight = previewHeight
        // The container is sized to 3:4 and fits the space left under the bars. Example: screen
        // 1080 wide with 1200 px remaining gives 1080/1200 = 0.9 > 0.75, so the container becomes
        // 900x1200 instead of 1080x1440.
        if (screenWidth.toFloat() / remainHeight > 0.75) {
            containerWidth = remainHeight * 3 /4
            containerHeight = remainHeight
        }
        flContainer.layoutParams.width = containerWidth
        flContainer.layoutParams.height = containerHeight
        if (fusionScrollView != null) {
            fusionScrollView?.layoutParams?.width = containerWidth
            fusionScrollView?.layoutParams?.height = containerHeight
        }

        // 上层融合图尺寸
        val displaySize = Size(containerWidth, containerHeight)

        previewSurfaceView.holder.addCallback(surfaceCallback)
        previewScrollView?.setEdgeEnable(true)
        // The native processor is set up for the same dualSize that later frames are scaled to, so
        // it must follow the dualSize assignment.
        OlmtLib.getInstance().InitProcess(dualSize.width, dualSize.height)
        // Renderer family comes from the "useM4" preference, defaulting to the
        // SurfaceRendererFactory.
        val rendererFactory: RendererFactory = if (SpUtils.getBoolean2("useM4", true)) SurfaceRendererFactory()
        else HolderRendererFactory()

        // With PseudoMode.Enabled the holder renderer is sized to the container; otherwise a
        // surface renderer with a fixed 720x960 output is used.
        previewPlayer = if (ViewerSettings.detectModel() == PseudoMode.Enabled) {
            rendererFactory.createHolderRenderer(
                previewSurfaceView,
                displaySize
            )
        } else {
            rendererFactory.createSurfaceRenderer(
                previewSurfaceView,
                Size(720, 960)
            )
        }
        if (!ViewerSettings.isDefaultEnabled) {
            previewPlayer?.setLogo()
        }

        previewScrollView?.setOnChangeListener(ScrollChangeListener())

        previewPlayer?.addPlayListener(object :
            PlayerControl {
            override fun play() {}

            override fun pause() {}

            // Stop, release and setSource events all clear isReady and show the error tip; only
            // release also calls onTimeout.
            override fun stop() {
                ViewerSettings.isReady = false
                showViewerErrorTip("onSurfaceInvalid")
            }

            override fun resume() {}

            override fun release() {
                ViewerSettings.isReady = false
                showViewerErrorTip("onTimeout")
                onTimeout?.invoke()
            }

            override fun setSource(error: String) {
                ViewerSettings.isReady = false
                showViewerErrorTip(error)
            }

            override fun mute() {}
        })

        fragment.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * 持久化融合配置到 SP
     */
    fun persistFuseConfig() {
        // Writes the keys that onCreate reads back outside config mode, plus a flag marking that a
        // configuration was saved.
        SpUtils.putBoolean2("FUSE_VIS_CONFIG", true)
        SpUtils.putFloat2("FUSE_VIS_SCALE", visScale)
        SpUtils.putInt2("FUSE_VIS_TRANSLATE_X", translateX)
        SpUtils.putInt2("FUSE_VIS_TRANSLATE_Y", translateY)
    }

    /**
     * 获取截图 bitmap
     */
    fun getCaptureBitmap(): Bitmap? {

        // Uses the copies made by getSnapshotBitmap, so call that first; with no copies or a
        // failed fusion this returns null.
        val fusedData =
            FusionProcessor.fuseImages(capturedPreviewData, firSize, capturedDualData, visSize, visScale,
                translateX, translateY, dualSize)
        return if (fusedData != null) {
            FrameAligner.toBitmap(fusedData, dualSize)
        } else null
    }

    /**
     * 设置可见光缩放比例和偏移
     */
    fun setFuseTransform(visScale: Float, translateX: Int, translateY: Int) {
        // New values take effect on the next fused frame and are saved only by persistFuseConfig.
        this.visScale = visScale
        this.translateX = translateX
        this.translateY = translateY
    }

    fun getFreezeCount(): Int = freezeCount

    fun getDualSize(): Size = dualSize

    fun getStreamCallBack(): FStreamCallBack = fStreamCallBack

    fun isFrozen(): Boolean = isFrozen

    fun getVisRotation(): Int = visRotation

    fun getOnPreviewHidden(): (() -> Unit)? = onPreviewHidden

    fun getOnFrameTimeout(): (() -> Unit)? = onFrameTimeout

    fun getOnFirstFreezeEnd(): (() -> Unit)? = onFirstFreezeEnd

    fun getOnFreezeEnd(): (() -> Unit)? = onFreezeEnd

    fun getOnTimeout(): (() -> Unit)? = onTimeout

    fun getOnFrameReceived(): (() -> Unit)? = onFrameReceived

    fun getLastFrameTime(): Long = lastFrameTime

    fun getVisScale(): Float = visScale

    fun getVisSize(): Size = visSize

    fun setFreezeCount(freezeCount: Int) {
        this.freezeCount = freezeCount
    }

    // ==================== 数字变倍 ====================

    fun applyZoomRect(multiple: Int): Boolean? {
        // Centered crop of dualSize for the given magnification. Example: 192x256 at 2x gives a
        // 96x128 region from (48,64) to (144,192). Returns null when no player exists.
        val displayWidth = dualSize.width
        val displayHeight = dualSize.height
        val targetWidth = 1.0f * displayWidth / multiple
        val targetHeight = 1.0f * displayHeight / multiple
        val rect = Rect()
        rect.left = ((displayWidth - targetWidth) / 2).toInt()
        rect.top = ((displayHeight - targetHeight) / 2).toInt()
        rect.right = rect.left + targetWidth.toInt()
        rect.bottom = rect.top + targetHeight.toInt()
        return previewPlayer?.setDisplayRegion(rect)
    }

    fun setTipText(tipText: String) {
        this.tipText = tipText
    }

    fun setZoomConfig(modeState: ModeState?) {
        this.modeState = modeState
    }

    fun setFrozen(frozen: Boolean) {
        this.isFrozen = frozen
    }

    fun setVisRotation(visRotation: Int) {
        this.visRotation = visRotation
    }

    fun setOnPreviewHidden(callback: (() -> Unit)?) {
        this.onPreviewHidden = callback
    }

    fun setOnFrameTimeout(callback: (() -> Unit)?) {
        this.onFrameTimeout = callback
    }

    fun setOnFirstFreezeEnd(callback: (() -> Unit)?) {
        this.onFirstFreezeEnd = callback
    }

    fun setOnFreezeEnd(callback: (() -> Unit)?) {
        this.onFreezeEnd = callback
    }

    fun setOnTimeout(callback: (() -> Unit)?) {
        this.onTimeout = callback
    }

    fun setOnFrameReceived(callback: (() -> Unit)?) {
        this.onFrameReceived = callback
    }

    fun setOnRealtimeTemp(callback: ((Int, Float, Float, Float) -> Unit)?) {
        this.onRealtimeTemp = callback
    }

    fun setOnTempData(callback: ((Int, Float, Float, Float, Float) -> Unit)?) {
        this.onTempDataUpdate = callback
    }

    fun setLastFrameTime(lastFrameTime: Long) {
        this.lastFrameTime = lastFrameTime
    }

    fun setThermalHeader(thermalHeader: ByteArray) {
        this.measureData = thermalHeader
    }

    fun setFrameRendering(frameRendering: Boolean) {
        isRenderingFrame = frameRendering
    }

    /**
     * 暂停/恢复可见光预览
     */
    fun applyPreviewState(isVisView: Boolean) {
        // Showing the visible view starts camera rendering, but hiding it does not stop the
        // renderer; it only hides the view and stores the flag that onResume reads.
        if (isVisView) startVisRendering()
        previewScrollView?.visibility =
            if (isVisView) View.VISIBLE else View.GONE
        ViewerSettings.isVisView = isVisView
    }

    fun setMeasureCfg(measureCfg: IFR_INFO.OFFLINE_TEMP_MEASURE_CFG) {
        this.measureCfg = measureCfg
    }

    fun setThermalData(thermalData: ByteArray) {
        this.calibData = thermalData
    }

    fun setVisScale(visScale: Float) {
        this.visScale = visScale
    }

    fun setVisSize(size: Size) {
        visSize = size
    }

    fun saveSnapshot(filePath: String): ByteArray? {
        // Returns the player's photo bytes only when startRecord reports success for the path;
        // otherwise, or without a player, null.
        val result = previewPlayer?.startRecord(filePath) ?: false
        return if (result) getPreviewBytes() else null
    }

    /**
     * Returns the result of stopping the recording, false when no player exists.
     */
    fun isPreviewActive(): Boolean = previewPlayer?.stopRecord() ?: false

    fun getSnapshotBitmap(): Bitmap? {
        // 关闭可见光
        stopVisRendering()
        previewData?.let { capturedPreviewData = it.copyOf(it.size) }
        dualData?.let {
            capturedDualData = it.copyOf(it.size)
            // Returns null if no camera frame exists or conversion fails; the thermal copy is
            // still taken in that case.
            val visBitmap = Nv21Converter.toBitmap(it, visSize) ?: return null
            return BitmapAlphaHelper.applyAlpha(visBitmap, 0)
        }
        return null
    }

    fun getPreviewSize(): Size = dualSize

    fun getPreviewBytes(): ByteArray? {
        return previewPlayer?.takePhoto()
    }
}
