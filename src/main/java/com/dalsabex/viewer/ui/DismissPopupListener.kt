/*
 * Shared stateless handler that dismisses the CommonAlertDialog passed to it.
 */
package com.dalsabex.viewer.ui

import hik.common.sight.uicommon.widget.CommonAlertDialog

object DismissPopupListener : (CommonAlertDialog) -> Unit {

  override fun invoke(dialog: CommonAlertDialog) {
    dialog.dismiss()
  }

}
