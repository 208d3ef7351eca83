package com.hikvision.fishingsonar.fish

import hik.common.sight.uicommon.widget.CommonAlertDialog

/**
 * 关闭对话框
 */
val dismissDialogOne = { dialog: CommonAlertDialog ->
  dialog.dismiss()
}
