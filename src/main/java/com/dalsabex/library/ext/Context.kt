/*
 * Context helpers that read the system auto-rotate setting and runtime permission grants.
 */
package com.dalsabex.library.ext

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * Context Extension Kotlin
 *
 */

/**
 * 判断自动旋转是否开启
 */
fun Context.isAutoRotateEnabled(): Boolean {
	// A missing setting falls back to 0 and counts as off; only the value 1 counts as on.
	return Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
}

/**
 * 检查权限是否已被授予
 */
fun Context.hasPermission(permission: String): Boolean {
	// Any result other than granted, including denied, returns false.
	return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
