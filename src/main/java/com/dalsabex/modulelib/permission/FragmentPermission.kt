/*
 * Fragment version of the activity helper: registers RequestPermissionContract and hands each
 * result for the requested permission to onGranted, onRationale or onDenied.
 */
package com.dalsabex.modulelib.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import com.dalsabex.library.permission.RequestPermissionContract

/**
 * fragment扩展，注册权限申请
 *
 * @param onGranted 授权回调
 * @param onRationale 解释说明回调
 * @param onDenied 拒绝回调
 * @return ActivityResultLauncher
 */
fun Fragment.registerRequestPermissionForActivityResult(
    onGranted: (String) -> Unit,
    onRationale: ((String) -> Unit)? = null,
    onDenied: ((String) -> Unit)? = null,
): ActivityResultLauncher<String> =
    RequestPermissionContract().let {
        // Registration goes through the fragment, so under the Activity Result API this must be
        // called before the fragment reaches the created state; launch the returned launcher later
        // with a permission name.
        registerForActivityResult(it) { result: RequestPermissionContract.Result ->
            val usesPermission = result.permission
            if (result.grantResult) {
                onGranted(usesPermission)
            } else if (shouldShowRequestPermissionRationale(usesPermission)) {
                onRationale?.invoke(usesPermission)
            } else {
                onDenied?.invoke(usesPermission)
            }
        }
    }
