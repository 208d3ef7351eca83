// Stand-in for the vendor thermal library's frame packer (com.dalsabex.f1module.helper): packs private info and an NV12 picture into one player frame.
package com.dalsabex.f1module.helper

import android.util.Size
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ThermalHelper {
    /** Frame marker the stand-in player (com.dalsabex.thermalplayer.ThermalPlayer) reads. */
    const val MAGIC = 0x4D524854

    /**
     * Layout: magic, width, height, frame rate, flags, private-info length, private info, NV12.
     */
    @JvmStatic
    fun getThermalDataInfo(privateInfo: ByteArray, nv12: ByteArray, size: Size, frameRate: Int, flags: Int): ByteArray =
        ByteBuffer.allocate(24 + privateInfo.size + nv12.size).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(MAGIC).putInt(size.width).putInt(size.height).putInt(frameRate).putInt(flags)
            .putInt(privateInfo.size).put(privateInfo).put(nv12).array()
}
