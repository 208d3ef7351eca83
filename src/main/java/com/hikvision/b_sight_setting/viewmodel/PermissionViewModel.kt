/*
 * Lists four runtime permissions by their Android permission strings, and holds a list of
 * PermissionNum results that stays empty until it is set.
 */
package com.hikvision.b_sight_setting.viewmodel

import androidx.lifecycle.ViewModel
import hik.common.sight.businesscommon.permission.PermissionNum

class PermissionViewModel : ViewModel() {
    val requiredPermissions = listOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.CAMERA",
        "android.permission.RECORD_AUDIO"
    )

    var permissionResults: List<PermissionNum> = emptyList()
}
