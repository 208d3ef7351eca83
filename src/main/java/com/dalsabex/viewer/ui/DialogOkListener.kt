/*
 * Stateless handler that only dismisses the ConfirmDialog it receives.
 */
package com.dalsabex.viewer.ui

import hik.common.sight.uicommon.widget.ConfirmDialog

object DialogOkListener : (ConfirmDialog) -> Unit {
  override fun invoke(it: ConfirmDialog) {
    it.dismiss()
  }

}
