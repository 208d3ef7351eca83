/*
 * Saves the recording at the fragment's previewUrl through ScopedStorageManager, then shows a
 * success toast; the Boolean argument is ignored.
 */
package hik.business.sight.tvisiononline.presentation

import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.capture.getPicturePath
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.business.sight.tvisiononline.R

internal class ConfigSaveAction(private val fragment: OnlineFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // previewUrl is read when the callback runs, so it holds whatever RecordFileNameSetter
        // last stored.
        ScopedStorageManager.getInstance()
            .saveVideo(getPicturePath(fragment.previewUrl), fragment.previewUrl)
        fragment.showSuccessDialogToast(R.string.successMessage)
    }
}
