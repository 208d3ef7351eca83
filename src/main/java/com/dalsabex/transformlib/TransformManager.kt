/*
 * Forwards audio and video buffers from capture threads to native transform calls for one shared
 * session. start sets the running flag and initializes the native output. Pushes are dropped
 * unless the session is running, and audio also waits until three video frames have arrived. Each
 * push rechecks running inside the instance lock, which stop also holds, so no buffer reaches
 * native code after stopTransform.
 */
package com.dalsabex.transformlib

import java.nio.ByteBuffer

private const val INITIAL_TIMESTAMP = 1636184000000L

class TransformManager {

    companion object {
        private var instance: TransformManager? = null
        /**
         * Created lazily once; the null check is repeated under the class lock so two threads
         * cannot both construct it.
         */
        fun getInstance(): TransformManager = instance ?: synchronized(TransformManager::class.java) {
            instance ?: TransformManager().also { instance = it }
        }
    }

    @Volatile
    private var running: Boolean = false
    private var frameCount: Int = 0

    fun pushAudioData(data: ByteArray, len: Int) {
        if (running) {
            // Audio passes only once frameCount is 3 or more, that is, from the third video frame
            // on.
            if (frameCount > 2) {
                synchronized(this) {
                    if (running) transform(
                        1,
                        data,
                        System.currentTimeMillis() - INITIAL_TIMESTAMP,
                        len,
                        0,
                        0
                    )
                }
            }
        }
    }

    fun pushVideoFrame(
        frame: ByteBuffer,
        width: Int,
        height: Int,
        encoderPerfIdentifier: Long
    ) {
        if (running) {
            frameCount++
            // The first frame is stamped near zero, later frames relative to INITIAL_TIMESTAMP
            val entried = if (frameCount <= 2 && frameCount == 1)
                System.currentTimeMillis() else INITIAL_TIMESTAMP

            val exit = System.currentTimeMillis()

            val diff = exit - entried

            val len = frame.remaining()
            val videoData = ByteArray(len)
            // Copies the remaining bytes, advancing the buffer's position, before taking the lock.
            frame.get(videoData, 0, frame.remaining())
            synchronized(this) {
                if (running) transform(2, videoData, diff, len, width, height)
            }
        }

    }

    @Synchronized
    fun transform(
        type: Int,
        data: ByteArray,
        timestamp: Long,
        length: Int,
        width: Int,
        height: Int
    ) {
        when (type) {
            1 /*AUDIO*/ -> {
                MediaTransform.startAudioTransform(data, timestamp, length)
            }
            2 /*VIDEO*/ -> {
                MediaTransform.startVideoTransform(data, timestamp, length, width, height)
            }
        }
    }

    fun start(filePath: String) {
        running = true
        // Resetting the counter restarts the audio gate for each session.
        frameCount = 0
        MediaTransform.transformInit(filePath)
    }

    @Synchronized
    fun stop(): Int {
        running = false
        frameCount = 0
        val result = MediaTransform.stopTransform()
        return result
    }
}
