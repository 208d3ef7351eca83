package com.hikvision.fishingsonar.fish

import hik.common.sight.uicommon.widget.CommonAlertDialog

/**
 * 关闭对话框
 */
val dismissDialogTwo = { dialog: CommonAlertDialog ->
  dialog.dismiss()
}
