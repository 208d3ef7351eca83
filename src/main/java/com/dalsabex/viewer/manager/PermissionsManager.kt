package com.dalsabex.viewer.manager

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsabex.library.ext.hasPermission

/**
 * Requests camera and storage permissions for the current fragment; the caller sets fragment and
 * permissionsARLauncher (and onGranted) before requestPermissions runs.
 */
object PermissionsManager {

    // From Android 13 storage is never granted to an app that targets it, so only the camera is asked for there.
    private val PERMISSIONS = listOfNotNull(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE.takeIf { Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU }
    ).toTypedArray()

    lateinit var permissionsARLauncher: ActivityResultLauncher<Array<String>>

    lateinit var fragment: Fragment

    // 权限已获取回调
    var onGranted: (() -> Unit)? = null

    /**
     * Requests on create; onDestroy removes this observer from the fragment's lifecycle. The caller
     * adds it to the fragment's lifecycle once fragment and permissionsARLauncher are set.
     */
    val defaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            val fragment = owner as Fragment
            val context = fragment.requireContext()
            // 请求权限
            requestPermissions()
        }

        override fun onResume(owner: LifecycleOwner) {
        }

        override fun onPause(owner: LifecycleOwner) {
        }

        override fun onDestroy(owner: LifecycleOwner) {
            val fragment = owner as Fragment
            val context = fragment.requireContext()

            // 移除生命周期 Observer
            fragment.lifecycle.removeObserver(this)
        }
    }

    /**
     * 检查权限状态
     */
    private fun checkPermissionState(): Pair<Boolean, Boolean> {
        // First is true only if every permission is granted; second is true if any denied
        // permission needs a rationale. Example: camera granted, storage denied with rationale
        // gives (false, true).
        val context = fragment.requireContext()
        val activity = fragment.requireActivity()

        var allPermissionsGranted = true
        var shouldShowRationale = false

        for (permission in PERMISSIONS) {
            if (context.hasPermission(permission)) {
                continue
            }

            // ActivityCompat.shouldShowRequestPermissionRationale 要检查的权限，
            // 如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true
            // 如果用户在过去拒绝了权限请求，并在权授限请求对话框中选中了
            // 不再询问提示，此方法将返回 false
            // 如果应用第一次请求权限或用户在过去拒绝了权限请求，
            // 并在权限请求系统对话框中选择了不再询问，则此方法将返回 false
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, permission
                )
            ) {
                allPermissionsGranted = false
                shouldShowRationale = true
            } else {
                allPermissionsGranted = false
            }
        }

        return Pair(allPermissionsGranted, shouldShowRationale)
    }

    private fun invokeOnGranted() = onGranted?.invoke()

    fun requestPermissions() {
        val context = fragment.requireContext()

        val (allPermissionsGranted, shouldShowRationale) = checkPermissionState()
        // Check permission
        if (allPermissionsGranted) {
            // Runs synchronously; does nothing when onGranted is null.
            invokeOnGranted()
            return
        }

        // When a rationale is due, the request is launched all the same, as the system asks again after one denial.
        if (shouldShowRationale) {
            permissionsARLauncher.launch(PERMISSIONS)
            return
        }

        // Asks for every permission in PERMISSIONS, even one already granted.
        permissionsARLauncher.launch(
            PERMISSIONS
        )
    }
}
