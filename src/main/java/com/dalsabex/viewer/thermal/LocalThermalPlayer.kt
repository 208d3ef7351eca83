/*
 * Drives a ThermalPlayer on the given SurfaceView with raw thermal frames and switches USB preview
 * on and off together with playback. Only the thermalData argument of updateFrameData reaches the
 * player. The NV12 bytes and the image size are ignored. Recording and photos use the ratioSize
 * given at construction.
 */
package com.dalsabex.viewer.thermal

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.util.Size
import android.view.SurfaceView
import com.dalsabex.f1module.F1UsbModuleHelper
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.player.PlayerControl
import com.dalsabex.thermalplayer.ThermalPlayer
import com.dalsabex.viewer.util.DeviceQuirks
import org.Thermal.PlayM4.Player

class LocalThermalPlayer(private val surfaceView: SurfaceView, private val ratioSize: Size) : ThermalPlayerApi {
    private val player = ThermalPlayer(surfaceView.context, surfaceView.holder)
    /**
     * The crop region is never applied here, and the call always reports false.
     */
    override fun setDisplayRegion(srcRect: Rect):Boolean {
        return false
    }

    override fun start() {
        player.start()
        // Preview is enabled only after the player starts, and stop disables it again, so the two
        // stay paired.
        F1UsbModuleHelper.USB_SetPreviewEnable(true)
    }

    override fun stop() {
        player.stop()
        F1UsbModuleHelper.USB_SetPreviewEnable(false)
    }

    override fun updateFrameData(thermalData: ByteArray?, nv12Data: ByteArray, yuvImgSize: Size) {
        Log.e(TAG, "updateFrameData: ${thermalData == null}")
        // A null thermal frame is dropped and nothing is drawn for it.
        if (thermalData != null) {
            player.updateFrameData(thermalData)
        }
    }

    override fun startRecord(filePath: String): Boolean {
        // Records NV12 by default. It switches to I420 only on the three devices flagged in
        // DeviceQuirks.
        val recordCodecType = if (!DeviceQuirks.isSamsungS9010 && !DeviceQuirks.isPixel3XL && !DeviceQuirks.isPixel4a) {
            Player.RECORD_SOURCE_TYPE.RECORD_SOURCE_NV12
        } else {
            Player.RECORD_SOURCE_TYPE.RECORD_SOURCE_I420
        }
        Log.i(TAG, "startRecord:manufacturer_${Build.MANUFACTURER}_model_${Build.MODEL}_recordCodecType_$recordCodecType")
        return player.startRecord(filePath, ratioSize, recordCodecType)
    }

    override fun stopRecord(): Boolean {
        // The player's result is discarded, so this always returns true.
        player.stopRecord()
        return true
    }

    override fun takePhoto(): ByteArray? {
        return player.takePhoto(ratioSize)
    }

    override fun setLogo() {
        val assetManager = AppContextHolder.getAppContext().resources.assets
        // AssetManager.open throws IOException if the logo asset is missing.
        val inputStream = assetManager.open("logo_hik.png")
        val bitmap = BitmapFactory.decodeStream(inputStream)
        player.setLogoPicAddInfo(bitmap)
    }

    /**
     * The listener is ignored, so callers get no playback events from this implementation.
     */
    override fun addPlayListener(listener: PlayerControl) {
    }


    companion object {
        private const val TAG = "LocalThermalPlayer"
    }
}
