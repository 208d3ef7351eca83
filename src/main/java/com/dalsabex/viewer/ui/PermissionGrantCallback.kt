/*
 * Handles a permission request result. It builds a PermissionRecord stamped with the current time
 * and status true, whatever the result, and hands it to the fragment's permission manager and
 * callback. It then restores the preview state captured at construction and selects the menu item
 * only if permission was granted.
 */
package com.dalsabex.viewer.ui

import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuBean
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.permission.ScenePermission

/**
 * 权限回调
 */
class PermissionGrantCallback(
    private val fragment: ViewerFragment,
    private val previewActive: Boolean,
    private val menu: FirstMenuBean,
    private val permission: ScenePermission
  ) : (Boolean) -> Unit {
  override fun invoke(result: Boolean) {
    PermissionRecord().apply {
      scenePermissionId = permission.id
      systemPermissionName = permission.permission
      startTime = System.currentTimeMillis()
      status = true
    }.also {
      fragment.permissionManager.addRecord(it)
      fragment.setPermissionCallback(it)
    }
    fragment.run {
      previewManager.applyPreviewState(previewActive)
      menu.setSelected(result)
    }
  }

}
