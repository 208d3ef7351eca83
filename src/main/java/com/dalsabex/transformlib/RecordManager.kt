/*
 * start opens a transform session for the file, then routes each recorded audio buffer into
 * TransformManager; stop ends the session before closing audio.
 */
package com.dalsabex.transformlib

import com.hikvision.audio.AudioEngineCallBack

object RecordManager {
    @JvmStatic
    fun start(filePath: String) {
        val transformManager = TransformManager.getInstance()
        transformManager.start(filePath)
        AudioRecorder.getInstance().openAudio(object : AudioEngineCallBack.RecordDataCallBack {
            override fun onRecordDataCallBack(data: ByteArray, len: Int) {
                transformManager.pushAudioData(data, len)
            }
        })
    }

    @JvmStatic
    fun stop(): Int {
        val stopTransform = TransformManager.getInstance().stop()
        // On a nonzero result the recorder stays open, yet its audio is dropped because
        // TransformManager.stop already cleared the running flag.
        return if (stopTransform == 0) {
            AudioRecorder.getInstance().closeAudio()
            stopTransform
        } else {
            stopTransform
        }
    }
}
