/*
 * Stateless callback that dismisses whichever CommonAlertDialog is passed to it.
 */
package hik.business.sight.tvisiononline.presentation

import hik.common.sight.uicommon.widget.CommonAlertDialog

internal object AlertDialogDismissAction : (CommonAlertDialog) -> Unit {
    override fun invoke(p1: CommonAlertDialog) {
        p1.dismiss()
    }
}
