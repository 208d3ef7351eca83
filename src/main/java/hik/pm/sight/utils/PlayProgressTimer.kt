/*
 * Posts a Runnable to the main looper each period. Each run adds one to value and reports it, so
 * value counts periods since the last seekTo. running guards both the runnable and start. ticks
 * counts runs towards count across pauses, so pausing does not reset the limit. After cancel, a
 * later start runs tick once and stops.
 */
package hik.pm.sight.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * Playback progress clock of the pagers: every period it advances its value by one and hands the
 * new value (always at least 1) to onTick on the main thread, until count ticks have run or it is
 * cancelled. seekTo moves the value to the player's position and starts the ticks again after a
 * pause.
 */
class PlayProgressTimer private constructor(
    private val periodMillis: Long,
    private val count: Int,
    private val onTick: ((Long) -> Unit)?
) {
    private val handler = Handler(Looper.getMainLooper())
    private var value = 0L
    private var ticks = 0
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            // The run past the limit stops without ticking. For example, with count 3 the runs
            // with ticks 0, 1 and 2 report values, and the fourth run stops.
            if (ticks++ >= count) {
                running = false
                return
            }
            value++
            onTick?.invoke(value)
            // running is checked again because onTick may have paused or cancelled the timer.
            if (running) handler.postDelayed(this, periodMillis)
        }
    }

    fun start() {
        if (running) return
        running = true
        handler.postDelayed(tick, periodMillis)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun seekTo(position: Int) {
        value = position.toLong()
        // start returns at once while running, so seeking during playback only moves the value.
        start()
    }

    fun cancel() {
        pause()
        ticks = count
    }

    class Builder {
        private var unit = TimeUnit.MILLISECONDS
        private var period = 1000L
        private var count = Int.MAX_VALUE
        private var onTick: ((Long) -> Unit)? = null

        fun timeUnit(unit: TimeUnit) = apply { this.unit = unit }
        fun period(period: Long) = apply { this.period = period }
        fun count(count: Int) = apply { this.count = count }
        fun onTick(onTick: (Long) -> Unit) = apply { this.onTick = onTick }
        /**
         * period is turned into milliseconds at build time; the default is 1000 ms.
         */
        fun build() = PlayProgressTimer(unit.toMillis(period), count, onTick)
    }

    companion object {
        fun builder() = Builder()
    }
}
