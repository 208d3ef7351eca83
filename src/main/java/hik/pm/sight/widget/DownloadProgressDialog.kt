/*
 * Dialog that shows download progress as a percentage bar plus a "current/max" label, with a
 * cancel button that closes it and then notifies the listener. The views are cached in
 * onViewCreated, so setProgress has no visible effect before the view exists.
 */
package hik.pm.sight.widget

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import hik.common.sight.uicommon.widget.BaseDialog
import hik.pm.sight.AppLayouts
import hik.pm.sight.binding.DownloadProgressDialogBinding

class DownloadProgressDialog : BaseDialog<DownloadProgressDialogBinding>() {

    override fun getLayoutId2(): Int = AppLayouts.downloadProgressDialog
    private var onCancelListener: (() -> Unit)? = null
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    /**
     * Must stay positive, since setProgress divides by it; it starts at 1.
     */
    private var maxProgress = 1

    fun setOnCancelListener(listener: () -> Unit): DownloadProgressDialog {
        this.onCancelListener = listener
        return this
    }

    fun setMaxProgress(max: Int) {
        this.maxProgress = max
    }

    fun setProgress(current: Int) {
        // Integer percentage: current 3 of max 8 gives 300 / 8 = 37, and the label reads "3/8".
        progressBar?.progress = current * 100 / maxProgress
        progressText?.text = "$current/$maxProgress"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = binding.progressBar
        progressText = binding.progressText

        binding.cancelButton.setOnClickListener { view ->
            dismiss()
            onCancelListener?.invoke()
        }
    }
}
