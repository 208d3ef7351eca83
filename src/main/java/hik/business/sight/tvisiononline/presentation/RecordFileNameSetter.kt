/*
 * Stores the reported record file name as the fragment's previewUrl, which ConfigSaveAction later
 * saves, and logs it.
 */
package hik.business.sight.tvisiononline.presentation

import app.log.Logger

internal class RecordFileNameSetter(private val fragment: OnlineFragment) :
    (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.previewUrl = p1
        Logger.info("OnlineFragment", "recordFileName = " + p1)
    }
}
