/*
 * Common contract for the local and remote thermal players: start and stop playback, feed frames,
 * crop the display, record, take photos, add a logo overlay and attach playback listeners.
 */
package com.dalsabex.viewer.thermal

import android.graphics.Rect
import android.util.Size
import com.dalsabex.library.player.PlayerControl

interface ThermalPlayerApi {
    fun setDisplayRegion(srcRect: Rect):Boolean   //设置裁剪区域
    fun start()
    fun stop()
    /**
     * Implementations may use only part of the frame data, depending on their source.
     */
    fun updateFrameData(thermalData: ByteArray?, nv12Data: ByteArray, yuvImgSize: Size)
    fun startRecord(filePath: String): Boolean
    fun stopRecord(): Boolean
    fun takePhoto(): ByteArray?
    fun setLogo()
    fun addPlayListener(listener: PlayerControl)
}
