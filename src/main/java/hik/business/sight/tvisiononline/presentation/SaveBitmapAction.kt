/*
 * Decodes the captured image bytes into a bitmap, saves it to the gallery and shows a success
 * toast; the Boolean argument is ignored.
 */
package hik.business.sight.tvisiononline.presentation

import android.graphics.BitmapFactory
import hik.common.sight.businesscommon.capture.LocalFileUtils
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.business.sight.tvisiononline.R

internal class SaveBitmapAction(private val bytes: ByteArray, private val fragment: OnlineFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // decodeByteArray returns null for bytes it cannot decode, and that result is passed
        // straight on.
        val bitMap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // requireContext throws if the fragment is no longer attached to a context.
        LocalFileUtils.saveBitmapToGallery(fragment.requireContext(), bitMap)
        fragment.showSuccessDialogToast(R.string.successMessage)
    }
}
