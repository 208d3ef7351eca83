// Stand-in for the vendor live player (sdk.core.player.video.live.play): plays the simulated camera (com.hikvision.netsdk.SimulatedCamera) as plain frames; capture encodes the frame on screen as a JPEG, record writes the frames (each a length and a JPEG) to the file the app names.
package sdk.core.player.video.live.play.controller

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import com.hikvision.netsdk.SimulatedCamera
import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.JpegInfo
import sdk.core.media.player.api.model.param.RecordParam
import sdk.core.player.video.live.play.callback.PlayCallback
import sdk.core.player.video.live.play.param.config.LivePlayConfig
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class LivePlayController {
    private val handler = Handler(Looper.getMainLooper())
    private var config: LivePlayConfig? = null
    private var callback: PlayCallback? = null
    private var recorder: DataOutputStream? = null
    private var recordFile: File? = null
    private var frameIndex = 0

    var isPlaying = false
        private set
    var isSoundOpen = false
        private set
    /** False until the sound output is prepared. */
    var isSoundEnabled = false
        private set
    /** The decoder port the picture is drawn through (one player, one port). */
    val playPort = 0
    /** The last frame shown. */
    var lastFrame: Bitmap? = null
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!isPlaying) return
            showFrame()
            handler.postDelayed(this, FRAME_MILLIS)
        }
    }

    fun setPlayConfig(config: LivePlayConfig) {
        this.config = config
    }

    fun setPlayCallback(callback: PlayCallback?) {
        this.callback = callback
    }

    /** Starts the stream of the configured device; fails when the camera is offline or another one is named. */
    fun start() {
        val param = config?.startParam
        if (param == null || !SimulatedCamera.online || (param.serialNo != null && param.serialNo != SimulatedCamera.serial)) {
            callback?.onStartPlayFail(SimulatedCamera.ERROR_NETWORK_CONNECT, "Connecting to the device failed (${SimulatedCamera.ERROR_NETWORK_CONNECT})")
            return
        }
        isPlaying = true
        showFrame()
        callback?.onPlaySuccess()
        handler.postDelayed(tick, FRAME_MILLIS)
    }

    fun stop() {
        if (recorder != null) stopRecord()
        if (!isPlaying) return
        isPlaying = false
        handler.removeCallbacks(tick)
        callback?.onStopped()
    }

    fun release() {
        stop()
        callback = null
        config = null
    }

    /** Blanks the surface. */
    fun clear() {
        lastFrame = null
        draw { it.drawColor(Color.BLACK) }
    }

    /** The simulated stream is never H.265. */
    fun isH265(): Boolean = false

    /** Hands the frame on screen to the callback as a JPEG; false while nothing is shown. */
    fun capture(): Boolean {
        val frame = lastFrame ?: return false
        val jpeg = jpeg(frame)
        callback?.onCaptureSuccess(CaptureParam(JpegInfo(jpeg, jpeg.size, frame.width, frame.height)))
        return true
    }

    fun startRecord(): Boolean {
        val frame = lastFrame
        if (!isPlaying || recorder != null || frame == null) {
            callback?.onStartRecordFailed(ERROR_ORDER, "not playing")
            return false
        }
        val param = RecordParam()
        callback?.onRecordPrepare(param)
        if (!param.isEnabled) return false
        val file = param.recordFilePath?.let { File(it) } ?: File(outputDir(), "record_${System.currentTimeMillis()}.mp4")
        try {
            file.parentFile?.mkdirs()
            recorder = DataOutputStream(FileOutputStream(file))
        } catch (e: IOException) {
            callback?.onStartRecordFailed(ERROR_FILE, e.message)
            return false
        }
        recordFile = file
        val jpeg = jpeg(frame)
        callback?.onStartRecordSuccess(file.absolutePath, CaptureParam(JpegInfo(jpeg, jpeg.size, frame.width, frame.height)))
        return true
    }

    fun stopRecord(): Boolean {
        val out = recorder ?: return false
        recorder = null
        try {
            out.close()
        } catch (e: IOException) {
            callback?.onStopRecordFailed(ERROR_FILE, e.message)
            return false
        }
        callback?.onStopRecordSuccess(recordFile!!.absolutePath)
        return true
    }

    fun prepareSound() {
        isSoundEnabled = true
    }

    /** Readies the sound output, as prepareSound. */
    fun enable() = prepareSound()

    /** Goes on drawing frames after a pause of the frame clock. */
    fun resume() {
        if (!isPlaying) return
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, FRAME_MILLIS)
    }

    /** Draws the last frame again. */
    fun refresh() {
        val frame = lastFrame ?: return
        draw { it.drawBitmap(frame, null, it.clipBounds, null) }
    }

    fun openSound() {
        isSoundOpen = true
    }

    fun closeSound() {
        isSoundOpen = false
    }

    fun pauseAudio() {
        isSoundOpen = false
    }

    /** A grey frame at the camera's brightness with a bar that moves each frame. */
    private fun showFrame() {
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val level = SimulatedCamera.brightness.coerceIn(0, 100) * 255 / 100
        canvas.drawColor(Color.rgb(level, level, level))
        val x = (frameIndex++ * 8 % WIDTH).toFloat()
        canvas.drawRect(x, 0f, x + 16f, HEIGHT.toFloat(), Paint().apply { color = Color.WHITE })
        lastFrame = bitmap
        draw { it.drawBitmap(bitmap, null, it.clipBounds, null) }
        recorder?.let { out ->
            try {
                jpeg(bitmap).let { out.writeInt(it.size); out.write(it) }
            } catch (e: IOException) {
                recorder = null
                try { out.close() } catch (ignored: IOException) {}
                callback?.onRecordNoSpace()
            }
        }
    }

    private fun draw(block: (Canvas) -> Unit) {
        val holder = config?.surface?.surfaceView?.holder ?: return
        val canvas = holder.lockCanvas() ?: return
        try {
            block(canvas)
        } finally {
            holder.unlockCanvasAndPost(canvas)
        }
    }

    private fun outputDir(): File {
        val context = config?.surface?.surfaceView?.context
        return (context?.cacheDir ?: File(System.getProperty("java.io.tmpdir"))).also { it.mkdirs() }
    }

    private fun jpeg(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    private companion object {
        const val WIDTH = 320
        const val HEIGHT = 240
        const val FRAME_MILLIS = 100L
        const val ERROR_ORDER = 12
        const val ERROR_FILE = 34
    }
}
