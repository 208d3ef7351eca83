/*
 * Adapts okdownload's speed-aware listener to a three-method Listener. infoReady records the total
 * length and reports it, each task progress step turns the offset into a percentage of that
 * length, and only a completed end is reported. Block and connection callbacks are ignored, and
 * while no listener is set every report is dropped.
 */
package com.hikvision.microstudy.download

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

/**
 * The okdownload listener of a video download: tells its Listener the total length once known,
 * the offset, speed and percentage on every progress step, and the end of a completed download.
 */
class DownloadSpeed : DownloadListener4WithSpeed() {

    interface Listener {
        fun onDownloadInit(l: Long)
        fun onDownloadFinished()
        fun onDownloadProgress(l: Long, taskSpeed: SpeedCalculator, it1: Float)
    }

    /**
     * Only one listener is held: a later setListener replaces it, and one set after infoReady
     * misses onDownloadInit.
     */
    private var listener: Listener? = null
    /**
     * Stays zero until infoReady, so any progress reported before that gives 0 percent.
     */
    private var totalLength = 0L

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun taskStart(task: DownloadTask) {}

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
        totalLength = info.totalLength
        listener?.onDownloadInit(totalLength)
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        // Percent on a 0 to 100 scale, e.g. offset 250 of 1000 gives 25.0; a zero length yields 0
        // instead of dividing.
        val percent = if (totalLength > 0) currentOffset * 100f / totalLength else 0f
        listener?.onDownloadProgress(currentOffset, taskSpeed, percent)
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        // Errors and cancels end without any callback.
        if (cause == EndCause.COMPLETED) listener?.onDownloadFinished()
    }
}
