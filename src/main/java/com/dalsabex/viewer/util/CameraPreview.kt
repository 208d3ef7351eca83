/*
 * Shows a legacy android.hardware.Camera preview on a SurfaceHolder and forwards each NV21 frame,
 * with its size, facing and display rotation, to a FrameListener. Construction registers a surface
 * callback. Surface creation calls start, which opens the camera (retrying on a Handler if that
 * fails), picks a preview size, applies parameters and begins preview. Surface destruction calls
 * stopPreview, which releases the camera and unregisters the callback. Size choice shares
 * sizeIndex across calls: -1 means best fit against the target, and after a failure it indexes
 * supportedPreviewSizes directly.
 */
package com.dalsabex.viewer.util

import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.Handler
import android.view.SurfaceHolder
import hik.common.sight.businesscommon.GlobalState
import java.io.IOException

class CameraPreview(
        private val mSurfaceHolder: SurfaceHolder,
        private val mCallBack: FrameListener
) : Camera.PreviewCallback {

    private var camera: Camera? = null
    private var cameraId: Int = 0
    /**
     * -1 selects findBestSize. Any non-negative value is an index into supportedPreviewSizes,
     * advanced by nextSize and by each failure in initParameters.
     */
    private var sizeIndex: Int = -1
    private var parameters: Camera.Parameters? = null
    private var displayOrientation: Int = 0
    private var previewSize: Camera.Size? = null
    private var retryHandler: Handler? = null
    private val retryStart = Runnable { start() }

    /**
     * The target is portrait (1200 wide, 1600 tall) while camera sizes are listed landscape, so
     * findBestSize matches a size's width against targetHeight.
     */
    private var targetWidth: Int = 1200
    private var targetHeight: Int = 1600

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            start()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            stopPreview()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        }
    }

    interface FrameListener {
        fun onFrame(data: ByteArray, width: Int, height: Int, backCamera: Boolean, displayOrientation: Int)
    }

    init {
        mSurfaceHolder.addCallback(surfaceCallback)
    }

    companion object

    /**
     * Returns the first size whose width equals targetHeight and height equals targetWidth.
     * Otherwise it returns the size whose width/height ratio is closest to
     * targetHeight/targetWidth. With the defaults the target is 1600/1200 ≈ 1.333, so 1280x960
     * (diff 0) beats 1920x1080 (diff ≈ 0.444). minDiff starts at the target ratio, so a size
     * qualifies only if its ratio differs by less than that.
     */
    private fun findBestSize(targetWidth: Int, targetHeight: Int, list: List<Camera.Size>): Camera.Size {

        val targetRatio = targetHeight.toDouble() / targetWidth

        list.let { l ->
            l.forEach { size ->
                val edge = size.width
            }
        }

        var best: Camera.Size? = null
        var minDiff = targetRatio

        for (size in list) {
            if (size.width == targetHeight && size.height == targetWidth) {
                best = size
                break
            }
            val ratio = size.width.toDouble() / size.height
            val diff = ratio - targetRatio
            if (Math.abs(diff) < minDiff) {
                minDiff = Math.abs(diff)
                best = size
            }
        }

        "比例:$targetRatio"
        "${best!!.height}*${best.width}"
        return best
    }

    /**
     * Returns the size at sizeIndex and then advances it. Returns null once the index reaches the
     * end of the list.
     */
    private fun nextSize(listSizes: List<Camera.Size>): Camera.Size? {
        if (sizeIndex >= listSizes.size) return null
        return listSizes[sizeIndex++]
    }


    private fun initParameters() {
        try {
            val mParameters = camera!!.parameters
            mParameters.previewFormat = ImageFormat.NV21
            if (sizeIndex == -1) {
                previewSize = findBestSize(
                        targetWidth,
                        targetHeight,
                        mParameters.supportedPreviewSizes
                )
            } else {
                previewSize = nextSize(mParameters.supportedPreviewSizes)
            }

            // When no size is left, previewSize stays null: parameters are not applied and preview
            // does not start.
            previewSize?.let {
                mParameters.setPictureSize(it.width, it.height)
                mParameters.setPreviewSize(it.width, it.height)
                "initParameters: ${it.width}, ${it.height}"
                camera!!.parameters = mParameters
                startPreview(1)
            }

        } catch (throwable: Exception) {
            // Any exception here, including one from applying parameters or from findBestSize,
            // advances sizeIndex and tries again. From -1 this moves to index 0, so later attempts
            // walk the supported list in order until nextSize returns null.
            throwable.printStackTrace()
            // 当前尺寸设置失败时，尝试下一个预览尺寸
            sizeIndex++
            initParameters()
        }
    }

    /**
     * Returns false when no camera matches or Camera.open throws. initParameters runs inside the
     * same try but catches its own exceptions.
     */
    private fun openCamera(cameraId: Int): Boolean {
        val hasCamera = hasCamera(cameraId)
        if (!hasCamera) return false

        try {
            camera = Camera.open(cameraId)
            camera!!.setPreviewCallback(this)
            initParameters()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * Maps login type 0–3 to a screen rotation of 0, 90, 180 or 270 degrees; any other value
     * leaves it at 0.
     */
    private fun updateDisplayOrientation() {
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, cameraInfo)
        val loginType = GlobalState.getLoginType()
        var screenRotation = 0
        when (loginType) {
            0 -> {
                screenRotation = 0
            }
            1 -> {
                screenRotation = 90
            }
            2 -> {
                screenRotation = 180
            }
            3 -> {
                screenRotation = 270
            }

        }
        // Front images are mirrored, so the summed angle is inverted: orientation 270 with
        // rotation 90 gives 360 % 360 = 0, then (360 - 0) % 360 = 0. Back camera with orientation
        // 90 and rotation 0 gives (90 - 0 + 360) % 360 = 90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + screenRotation) % 360
            displayOrientation = (360 - displayOrientation) % 360
        } else {
            displayOrientation = (cameraInfo.orientation - screenRotation + 360) % 360
        }
        camera!!.setDisplayOrientation(displayOrientation)
        "屏幕的旋转角度 : $loginType"
        "setDisplayOrientation(result) : ${cameraInfo.orientation}---$displayOrientation---$screenRotation"
    }

    private fun startPreview(tryTimes: Int) {

        "开始预览 $tryTimes"

        camera?.let {
            try {
                it.setPreviewDisplay(mSurfaceHolder)
                updateDisplayOrientation()
                camera!!.startPreview()
                onPreviewStarted()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The id is compared with each camera's facing value, so 0 matches a back-facing camera and 1
     * a front-facing one.
     */
    private fun hasCamera(cameraId: Int): Boolean {
        val cameraInfo = Camera.CameraInfo()
        val numCameras = Camera.getNumberOfCameras()
        for (i in 0 until numCameras) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == cameraId) {
                //摄像头存在，可以跳出遍历
                return true
            }
        }
        return false
    }

    fun stopPreview() {

        // Unregistering first means a later surfaceCreated will not reopen the camera. Removing
        // retryStart cancels any pending open retry.
        mSurfaceHolder.removeCallback(surfaceCallback)
        retryHandler?.removeCallbacks(retryStart)

        if (camera == null) return
        try {
            camera!!.stopPreview()
            camera!!.setPreviewDisplay(null)
            camera!!.setPreviewCallback(null)
            camera!!.lock()
            camera!!.release()

            camera = null
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun onPreviewStarted() {
    }

    fun start() {
        if (camera == null) {
            if (!openCamera(cameraId)) {
                // The Handler binds to the calling thread's looper. Retries run every 500 ms with
                // no limit until open succeeds or stopPreview is called.
                retryHandler = Handler().also { it.postDelayed(retryStart, 500L) }
            }
        } else {
            // The camera is already open, so this only re-attaches the surface, recomputes
            // orientation and restarts preview.
            startPreview(2)
        }
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        this.camera?.setPreviewCallback(this)
        // previewSize is null only if parameters were never applied; the camera's current preview
        // size is used then.
        val size = previewSize ?: camera.parameters.previewSize
        // backCamera is true only when cameraId equals CAMERA_FACING_BACK (0). That holds by
        // default, since cameraId is not reassigned in this class.
        mCallBack.onFrame(
                data,
                size.width, size.height,
                cameraId == Camera.CameraInfo.CAMERA_FACING_BACK, displayOrientation
        )
    }
}
