/*
 * Handler that dismisses the CommonAlertDialog passed in and does nothing else.
 */
package com.dalsabex.viewer.ui

import hik.common.sight.uicommon.widget.CommonAlertDialog

class DismissClickListener : (CommonAlertDialog) -> Unit {

  override fun invoke(it: CommonAlertDialog) {
    it.dismiss()
  }

}
