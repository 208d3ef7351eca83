// Stand-in for the vendor thermal player (com.dalsabex.thermalplayer): shows each frame as a plain bitmap, keeps the last one for photos, records frames as JPEGs.
package com.dalsabex.thermalplayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import android.view.SurfaceHolder
import com.dalsabex.f1module.helper.ThermalHelper
import com.dalsabex.library.player.PlayerControl
import org.Thermal.PlayM4.Player
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ThermalPlayer @JvmOverloads constructor(
    private val context: Context,
    private val holder: SurfaceHolder,
    private val timeoutMillis: Int = 0
) {
    private var playing = false
    private var logo: Bitmap? = null
    private var region: Rect? = null
    private val listeners = mutableListOf<PlayerControl>()
    private var recorder: DataOutputStream? = null

    /** The last frame shown, as a bitmap. */
    @Volatile
    var lastFrame: Bitmap? = null
        private set

    fun start(): Boolean {
        playing = true
        listeners.forEach { it.play() }
        return true
    }

    fun stop(): Boolean {
        playing = false
        stopRecord()
        listeners.forEach { it.stop() }
        return true
    }

    fun addPlayListener(listener: PlayerControl) {
        listeners += listener
    }

    fun setLogoPicAddInfo(bitmap: Bitmap?) {
        logo = bitmap
    }

    fun setDisplayRegion(rect: Player.THERMAL_RECT): Boolean {
        if (rect.right <= rect.left || rect.bottom <= rect.top) return false
        region = Rect(rect.left, rect.top, rect.right, rect.bottom)
        return true
    }

    /** Takes a frame packed by ThermalHelper; other data is ignored. */
    fun updateFrameData(frame: ByteArray): Boolean {
        val buffer = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN)
        if (frame.size < 24 || buffer.int != ThermalHelper.MAGIC) return false
        val width = buffer.int
        val height = buffer.int
        buffer.int
        buffer.int
        val nv12Offset = 24 + buffer.int
        if (frame.size < nv12Offset + width * height * 3 / 2) return false
        val pixels = IntArray(width * height)
        for (y in 0 until height) for (x in 0 until width) {
            val luma = frame[nv12Offset + y * width + x].toInt() and 0xFF
            val uv = nv12Offset + width * height + (y / 2) * width + (x / 2) * 2
            val u = (frame[uv].toInt() and 0xFF) - 128
            val v = (frame[uv + 1].toInt() and 0xFF) - 128
            val r = (luma + 1.402f * v).toInt().coerceIn(0, 255)
            val g = (luma - 0.344f * u - 0.714f * v).toInt().coerceIn(0, 255)
            val b = (luma + 1.772f * u).toInt().coerceIn(0, 255)
            pixels[y * width + x] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
        }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        lastFrame = bitmap
        if (!playing) return true
        holder.lockCanvas()?.let { canvas ->
            canvas.drawBitmap(bitmap, region, canvas.clipBounds, null)
            logo?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            holder.unlockCanvasAndPost(canvas)
        }
        recorder?.let { out -> jpeg(bitmap, null).let { out.writeInt(it.size); out.write(it) } }
        return true
    }

    private fun jpeg(bitmap: Bitmap, size: Size?): ByteArray {
        val scaled = if (size == null) bitmap else Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
        return ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** A JPEG of the last frame at the given size, or null before the first frame. */
    fun takePhoto(size: Size): ByteArray? = lastFrame?.let { jpeg(it, size) }

    /** Records every following frame into filePath as length-prefixed JPEGs. */
    fun startRecord(filePath: String, size: Size, sourceType: Int): Boolean {
        if (recorder != null) return false
        File(filePath).parentFile?.mkdirs()
        recorder = DataOutputStream(FileOutputStream(filePath))
        return true
    }

    fun stopRecord(): Boolean {
        val out = recorder ?: return false
        recorder = null
        out.close()
        return true
    }
}
