/*
 * Holds observable and LiveData state for a preview, including bindable flags, an optional
 * PreviewSequencer and an elapsed-time timer. enabled starts as the inverse of
 * GlobalState.logEnabled, and fusionSupported starts from ViewerSettings.isCursorLockShown. Both
 * are read once, at construction. startTimer runs a once-per-second task on a one-thread scheduled
 * executor, posting elapsed time to timer. stopTimer shuts that executor down.
 */
package com.dalsabex.viewer.preview

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalsabex.library.result.SingleLiveEvent2
import com.dalsabex.viewercommon.ViewerSettings
import hik.common.sight.businesscommon.GlobalState
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class PreviewViewModel() : ViewModel() {
    val sequencer = ObservableField<PreviewSequencer>()
    val enabled = ObservableBoolean(!GlobalState.logEnabled)
    val visible = ObservableBoolean(false)
    val fusionSupported = ObservableBoolean(ViewerSettings.isCursorLockShown)
    val loading = ObservableBoolean(false)

    val sequenceActive = ObservableBoolean(false)
    val nextEnabled = MutableLiveData<Boolean>(true)
    val prevEnabled = MutableLiveData<Boolean>(false)
    val playing = MutableLiveData<Boolean>(false)
    // photo mode, else video mode, for the capture button
    val isPhotoMode = MutableLiveData<Boolean>(true)
    var timerActive: Boolean = false
        private set
    private var timerExecutor: ScheduledExecutorService? = null
    private val timerData = SingleLiveEvent2<Pair<Long, String>>()
    val timer:LiveData<Pair<Long, String>> = timerData

    /**
     * Returns false with no sequencer set. Otherwise it compares index with sequence size, so it
     * returns false once PreviewSequencer.stop has set index equal to the size.
     */
    fun hasNext(): Boolean{
        if (sequencer.get() == null) {
            return false
        }
        val index = sequencer.get()?.index?.get()!!
        val total = sequencer.get()?.sequence?.size!!
        val message = "index: $index    total: $total"
        return index < total
    }

    /**
     * The task posts elapsed milliseconds and an hh:mm:ss string, with zero padding below 10. For
     * 3725000 ms that is 01:02:05. Hours wrap at 24 and days are not shown.
     */
    fun startTimer() {
        if (timerExecutor == null) {
            timerExecutor = Executors.newScheduledThreadPool(1)
        }
        val start = System.currentTimeMillis()
        timerExecutor?.scheduleAtFixedRate({
            val diff = System.currentTimeMillis() - start
            val seconds = diff / 1000 % 60
            val minutes = diff / (1000 * 60) % 60
            val hours = diff / (1000 * 60 * 60) % 24
            val days = diff / (1000 * 60 * 60 * 24)
            val message = "startTimer: $seconds $minutes $hours $days"
            val str = "%s:%s:%s".format(
                Locale.getDefault(),
                if (hours < 10) {
                    "0$hours"
                } else hours.toString(),
                if (minutes < 10) {
                    "0$minutes"
                } else minutes.toString(),
                if (seconds < 10) {
                    "0$seconds"
                } else seconds.toString(),
            )
            // postValue is used because the task runs on the executor's thread, not the main
            // thread.
            timerData.postValue(Pair<Long, String>(diff, str))
            val diffMessage = "startTimer: diffMilliseconds $diff"
        }, 0, 1, TimeUnit.SECONDS)
    }

    fun stopTimer() {
        // A shut-down executor accepts no new tasks, so the field is cleared and the next
        // startTimer creates a fresh one.
        timerExecutor?.shutdownNow()
        timerExecutor = null
    }

    companion object
}
