/*
 * Turns okdownload's single-listener callbacks into screen updates: progress fills the bar in
 * proportion to the bytes received, and a completed end hands the saved file to the pdf.js viewer
 * page bundled in the assets. Start, retry and connect events are ignored. Views are changed
 * directly here, so callbacks must arrive on the main thread.
 */
package com.hikvision.microstudy.document

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

/**
 * Follows a document download: fills the progress bar, and once the file is complete hides the loading
 * layout and opens the file in the document viewer page of the web view.
 */
class DownloadProgressListener(
    private val progressBar: ProgressBar,
    private val layoutLoading: View,
    private val webView: WebView,
    private val filePath: String
) : DownloadListener1() {

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}

    override fun retry(task: DownloadTask, cause: com.liulishuo.okdownload.core.cause.ResumeFailedCause) {}

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        // Scales to the bar's max in floats, e.g. max 100 and offset 512 of 2048 give 25; a length
        // of zero or less leaves the bar unchanged instead of dividing by it.
        if (totalLength > 0) progressBar.progress = (progressBar.max * currentOffset.toFloat() / totalLength).toInt()
    }

    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        model: Listener1Assist.Listener1Model
    ) {
        // An error or cancel returns here and leaves the loading layout on screen.
        if (cause != EndCause.COMPLETED) return
        progressBar.progress = progressBar.max
        layoutLoading.visibility = View.GONE
        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=file://$filePath")
    }
}
