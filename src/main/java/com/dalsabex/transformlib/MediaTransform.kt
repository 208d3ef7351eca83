/*
 * Exposes native media transform functions to Kotlin, each returning an integer result; the init
 * block loads the library the first time the object is accessed.
 */
package com.dalsabex.transformlib

object MediaTransform {

    init {
        System.loadLibrary("MediaTransform")
    }

    @JvmStatic
    external fun transformInit(filePath: String): Int

    @JvmStatic
    external fun startVideoTransform(
        videoData: ByteArray,
        currentTimeMillis: Long,
        videoLen: Int,
        videoW: Int,
        videoH: Int
    ): Int

    @JvmStatic
    external fun startAudioTransform(audioData: ByteArray, currentTimeMillis: Long, audioLen: Int): Int

    @JvmStatic
    external fun stopTransform(): Int
}
