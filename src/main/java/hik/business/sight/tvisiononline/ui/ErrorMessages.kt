/*
 * Picks a user-facing message for a numeric error code from the module's string resources,
 * resolved through the receiver context.
 */
package hik.business.sight.tvisiononline.ui

import android.content.Context
import hik.business.sight.tvisiononline.R

/**
 * Code 6 gets the kNoEnoughMemory text with no code in it. Every other code is passed as the
 * format argument of PreviewRecodeFailed.
 */
fun Context.getErrorMessage(errorCode: Int): String = if (errorCode == 6) {
    getString(R.string.kNoEnoughMemory)
} else {
    getString(R.string.PreviewRecodeFailed, errorCode)
}
