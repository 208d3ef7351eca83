/*
 * One shared microphone recorder. getInstance creates it on first use. openAudio starts an
 * AudioRecord at 16 kHz mono 16-bit along with a reader thread that passes each filled chunk to
 * the callback. closeAudio stops the loop, waits for the thread, then stops and releases the
 * recorder. The running flag is the only signal between the caller and the reader thread, and open
 * and close lock the instance so that they never overlap.
 */
package com.dalsabex.transformlib

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.hikvision.audio.AudioEngineCallBack

/**
 * Records 16-bit mono PCM from the microphone on its own thread and hands each buffer to the
 * callback, until closeAudio.
 */
class AudioRecorder private constructor() {

    companion object {
        private const val SAMPLE_RATE = 16000
        private var instance: AudioRecorder? = null

        @JvmStatic
        fun getInstance(): AudioRecorder = instance ?: synchronized(AudioRecorder::class.java) {
            instance ?: AudioRecorder().also { instance = it }
        }
    }

    private var audioRecord: AudioRecord? = null
    private var thread: Thread? = null

    @Volatile
    private var running = false

    /**
     * Returns false when the microphone can't be opened (no RECORD_AUDIO permission, or busy);
     * a second open while recording keeps the first callback.
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun openAudio(callBack: AudioEngineCallBack.RecordDataCallBack): Boolean {
        // While already recording, returns true without swapping in the new callback.
        if (running) return true
        val bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        // getMinBufferSize returns a negative error code for unsupported parameters, which ends
        // the open here.
        if (bufferSize <= 0) return false
        val record = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2
            )
        } catch (e: Exception) {
            return false
        }
        // A recorder that failed to initialize is released at once, and no state is kept.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return false
        }
        record.startRecording()
        audioRecord = record
        running = true
        thread = Thread({
            // One buffer is reused for every read, so the callback gets the same array each time
            // with len valid bytes and has to copy what it keeps.
            val buffer = ByteArray(bufferSize)
            while (running) {
                val len = record.read(buffer, 0, buffer.size)
                // A negative length is an error code: the recorder is gone.
                if (len < 0) break
                if (len > 0) callBack.onRecordDataCallBack(buffer, len)
            }
        }, "AudioRecorder").also { it.start() }
        return true
    }

    @Synchronized
    fun closeAudio() {
        running = false
        // Waits until the reader's current read returns and the loop sees running false; only then
        // is the recorder stopped and released, so read never runs on a released recorder.
        thread?.join()
        thread = null
        audioRecord?.run {
            stop()
            release()
        }
        audioRecord = null
    }
}
