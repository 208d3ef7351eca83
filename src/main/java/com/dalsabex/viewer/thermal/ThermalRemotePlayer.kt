/*
 * Drives a ThermalPlayer that builds each frame from the NV12 image plus a private-info bean
 * serialised for that frame, rather than from raw thermal bytes. Unlike LocalThermalPlayer, it
 * does not toggle USB preview. It applies display regions, forwards playback listeners and returns
 * the player's real stopRecord result. Recording and photos use the ratioSize given at
 * construction.
 */
package com.dalsabex.viewer.thermal

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.Log
import android.util.Size
import android.view.SurfaceView
import com.dalsabex.f1module.helper.ThermalHelper
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.player.PlayerControl
import com.dalsabex.thermalplayer.ThermalPlayer
import com.dalsabex.viewer.imageutil.BeanSerializer
import com.dalsabex.viewer.util.DeviceQuirks
import com.dalsabex.viewercommon.thermal.ThermalInfoBuilder
import org.Thermal.PlayM4.Player

class ThermalRemotePlayer(surfaceView: SurfaceView, private val ratioSize: Size) : ThermalPlayerApi {

    private val player = ThermalPlayer(surfaceView.context, surfaceView.holder, 15000)

    override fun start() {
       player.start()
    }

    override fun stop() {
       player.stop()
    }

    override fun updateFrameData(thermalData: ByteArray?, nv12Data: ByteArray, yuvImgSize: Size) {
        // A new info bean is built and serialised on every frame. The thermalData argument is not
        // used.
        val privateInfo = ThermalInfoBuilder.createPrivateInfo(true)
        val privateBuffer = BeanSerializer.beanToBytes(privateInfo)
        // beanToBytes returns null after logging a SerializationException, and in that case the
        // frame is skipped and the player gets nothing.
        if (privateBuffer != null) {
            // The NV12 bytes, their size and the serialised info are combined into the one frame
            // handed to the player.
            val currentCamera = ThermalHelper.getThermalDataInfo(privateBuffer, nv12Data, yuvImgSize, 25, 0)
            player.updateFrameData(currentCamera)
        }
    }

    override fun startRecord(filePath: String): Boolean {
        // Uses the same codec choice as the local player: NV12 unless the device is one of the
        // three flagged in DeviceQuirks, which get I420.
        val recordCodecType = if (!DeviceQuirks.isSamsungS9010 && !DeviceQuirks.isPixel3XL && !DeviceQuirks.isPixel4a) {
            Player.RECORD_SOURCE_TYPE.RECORD_SOURCE_NV12
        } else {
            Player.RECORD_SOURCE_TYPE.RECORD_SOURCE_I420
        }
        Log.i(TAG, "startRecord:manufacturer_${android.os.Build.MANUFACTURER}_model_${android.os.Build.MODEL}_recordCodecType_$recordCodecType")
        return player.startRecord(filePath, ratioSize, recordCodecType)
    }

    override fun stopRecord(): Boolean {
        // Unlike the local player, this passes on the player's own success flag.
        return player.stopRecord()
    }

    override fun takePhoto(): ByteArray? {
        return player.takePhoto(ratioSize)
    }

    override fun setLogo() {
        val assetManager = AppContextHolder.getAppContext().resources.assets
        val inputStream = assetManager.open("logo_hik.png")
        val bitmap = BitmapFactory.decodeStream(inputStream)
        player.setLogoPicAddInfo(bitmap)
    }

    override fun addPlayListener(listener: PlayerControl) {
        // Listeners reach the player, unlike the local player, which ignores them.
        player.addPlayListener(listener)
    }

    override fun setDisplayRegion(srcRect: Rect):Boolean{
        // Copies each edge of the Android Rect into the player's own rectangle type one to one,
        // then returns whether the player accepted the region.
        val disPlayRegiontRect = Player.THERMAL_RECT()
        disPlayRegiontRect.left = srcRect.left
        disPlayRegiontRect.top = srcRect.top
        disPlayRegiontRect.right = srcRect.right
        disPlayRegiontRect.bottom = srcRect.bottom
        return player.setDisplayRegion(disPlayRegiontRect)
    }

    companion object {
        private const val TAG = "ThermalRemotePlayer"
    }
}
