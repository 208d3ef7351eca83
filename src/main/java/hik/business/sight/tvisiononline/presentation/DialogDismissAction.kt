/*
 * Public class form of a CommonAlertDialog dismiss callback; each use makes a new instance.
 */
package hik.business.sight.tvisiononline.presentation

import hik.common.sight.uicommon.widget.CommonAlertDialog

class DialogDismissAction : (CommonAlertDialog) -> Unit {
    override fun invoke(p1: CommonAlertDialog) {
        p1.dismiss()
    }
}
