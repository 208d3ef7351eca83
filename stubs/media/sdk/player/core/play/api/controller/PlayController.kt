// Stand-in for the vendor file player (media.sdk.player.core.play.api.controller): plays a recording of the live player (each frame a length and a JPEG, 10 frames a second) on the configured surface, with pause, seek and speed levels.
package media.sdk.player.core.play.api.controller

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import media.sdk.base.common.error.bean.ErrBean
import media.sdk.player.core.play.api.model.file.FilePlayConfig
import sdk.core.media.player.api.model.param.CaptureParam
import sdk.core.media.player.api.model.param.JpegInfo
import java.io.DataInputStream
import java.io.EOFException
import java.io.File

/** Events of a file play; all no-ops by default. */
interface PlayListener {
    fun onPlaySuccess(playController: PlayController?) {}
    fun onPlayFailed(playController: PlayController?, errCode: ErrBean?) {}
    fun onPlayFinish(playController: PlayController?) {}
    fun onSpeedFastSuccess(playController: PlayController?) {}
    fun onSpeedFastFail(playController: PlayController?, errCode: ErrBean?) {}
    fun onSpeedSlowSuccess(playController: PlayController?) {}
    fun onSpeedSlowFail(playController: PlayController?, errCode: ErrBean?) {}
    fun onCapture(playController: PlayController, image: CaptureParam) {}
    fun onData(dataType: Int, data: ByteArray?) {}
}

class PlayController {
    private val handler = Handler(Looper.getMainLooper())
    private var config: FilePlayConfig? = null
    private var listener: PlayListener? = null
    private var frames: List<ByteArray> = emptyList()
    private var position = 0
    /** Speed level 0..4, 2 being normal speed. */
    private var speed = 2
    private var playing = false
    private var paused = false

    private val tick = object : Runnable {
        override fun run() {
            if (!playing || paused) return
            if (position >= frames.size) {
                if (config?.fileIo?.loop == true) position = 0 else {
                    stop()
                    listener?.onPlayFinish(this@PlayController)
                    return
                }
            }
            showFrame(position++)
            handler.postDelayed(this, frameMillis())
        }
    }

    fun setPlaySource(config: FilePlayConfig) {
        this.config = config
    }

    fun setPlayListener(listener: PlayListener?) {
        this.listener = listener
        if (playing) listener?.onPlaySuccess(this)
    }

    /** Reads the file's frames and starts showing them; a missing or unreadable file fails with code 1. */
    fun start() {
        val file = config?.fileIo?.path?.let { File(it) }
        frames = file?.takeIf { it.isFile }?.let { readFrames(it) } ?: emptyList()
        if (frames.isEmpty()) {
            listener?.onPlayFailed(this, ErrBean(ERROR_FILE))
            return
        }
        position = 0
        playing = true
        paused = false
        listener?.onPlaySuccess(this)
        handler.post(tick)
    }

    /** Total length in seconds. */
    fun getTotalTime(): Long = frames.size * FRAME_MILLIS / 1000L

    /** Played time in seconds. */
    fun getCurrentTime(): Long = position * FRAME_MILLIS / 1000L

    fun seekTo(seconds: Long) {
        position = (seconds * 1000L / FRAME_MILLIS).toInt().coerceIn(0, frames.size)
    }

    fun pause() {
        paused = true
        handler.removeCallbacks(tick)
    }

    fun resume() {
        if (!playing || !paused) return
        paused = false
        handler.post(tick)
    }

    fun isPlaying(): Boolean = playing && !paused

    fun isPaused(): Boolean = playing && paused

    fun stop() {
        playing = false
        paused = false
        handler.removeCallbacks(tick)
    }

    fun release() {
        stop()
        frames = emptyList()
        position = 0
    }

    /** Hands the frame last shown to the listener as a JPEG; false while nothing is shown. */
    fun capture(): Boolean {
        val jpeg = frames.getOrNull(position - 1) ?: return false
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return false
        listener?.onCapture(this, CaptureParam(JpegInfo(jpeg, jpeg.size, bitmap.width, bitmap.height)))
        return true
    }

    /** Blanks the surface. */
    fun clear() {
        val holder = config?.window?.surfaceView?.holder ?: return
        val canvas = holder.lockCanvas() ?: return
        canvas.drawColor(android.graphics.Color.BLACK)
        holder.unlockCanvasAndPost(canvas)
    }

    fun playFast() {
        if (speed < MAX_SPEED) {
            speed++
            listener?.onSpeedFastSuccess(this)
        } else listener?.onSpeedFastFail(this, ErrBean(ERROR_SPEED))
    }

    fun playSlow() {
        if (speed > 0) {
            speed--
            listener?.onSpeedSlowSuccess(this)
        } else listener?.onSpeedSlowFail(this, ErrBean(ERROR_SPEED))
    }

    private fun frameMillis(): Long = FRAME_MILLIS * 4 / (1 shl speed)

    private fun showFrame(index: Int) {
        val bytes = frames[index]
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        val holder = config?.window?.surfaceView?.holder ?: return
        val canvas = holder.lockCanvas() ?: return
        canvas.drawBitmap(bitmap, null, canvas.clipBounds, null)
        holder.unlockCanvasAndPost(canvas)
    }

    private fun readFrames(file: File): List<ByteArray> {
        val list = ArrayList<ByteArray>()
        DataInputStream(file.inputStream().buffered()).use { input ->
            try {
                while (true) {
                    val size = input.readInt()
                    if (size <= 0 || size > MAX_FRAME) break
                    list.add(ByteArray(size).also { input.readFully(it) })
                }
            } catch (_: EOFException) {
            }
        }
        return list
    }

    private companion object {
        const val FRAME_MILLIS = 100L
        const val MAX_SPEED = 4
        const val MAX_FRAME = 8 shl 20
        const val ERROR_FILE = 1
        const val ERROR_SPEED = 2
    }
}
