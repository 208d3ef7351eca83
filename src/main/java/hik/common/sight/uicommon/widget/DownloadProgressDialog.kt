/*
 * Shows download progress as a bar and a downloaded/total size line, with a button that closes the
 * dialog and then calls the cancel listener. onViewCreated caches the bar and text from the
 * binding, so setProgress and setProgressText calls made before the view exists change nothing.
 */
package hik.common.sight.uicommon.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ProgressBar
import android.widget.TextView

import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.uicommon.R
import hik.common.sight.uicommon.binding.ProgressPanelBinding

class DownloadProgressDialog : BaseDialog<ProgressPanelBinding>() {

    private var cancelListener: ((DownloadProgressDialog) -> Unit)? = null

    private var progressBar: ProgressBar? = null

    private var sizeText: TextView? = null

    override fun getLayoutId2(): Int = R.layout.dialog_downloading

    fun setOnCancelListener(listener: (DownloadProgressDialog) -> Unit): DownloadProgressDialog {
        this.cancelListener = listener
        return this
    }

    /**
     * 设置进度条内容
     * @param download 已下载大小
     * @param total 文件总大小
     *
     * suggestion: 参数需要全部以 MB 单位传入
     */
    fun setProgressText(download: String = "0", total: String) {
        // Both values are shown verbatim with an MB suffix; download "1.5" and total "20" give
        // "1.5MB/20MB".
        val downloadedToShow = String.format("%sMB", download)
        val totalToShow = String.format("%sMB", total)
        val text = "$downloadedToShow/$totalToShow"
        sizeText?.run {
            setText(text)
        }
    }

    fun setProgress(progress: Int) {
        progressBar?.run {
            this.progress = progress
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Width is 256 passed through getDp; height wraps the content.
        setSize(getDp(256), WRAP_CONTENT)

        progressBar = binding.progressBar
        sizeText = binding.statusText
        // dismiss runs first, then the listener, which receives this dialog.
        binding.actionButton.setOnClickListener {
            dismiss()
            cancelListener?.invoke(this)
        }
    }
}
