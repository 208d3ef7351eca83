/*
 * Stateless singleton callback that dismisses whichever ConfirmDialog is passed to it.
 */
package hik.business.sight.tvisiononline.presentation

import hik.common.sight.uicommon.widget.ConfirmDialog

internal object ConfirmDialogDismissAction : (ConfirmDialog) -> Unit {
    override fun invoke(p1: ConfirmDialog) {
        p1.dismiss()
    }
}
