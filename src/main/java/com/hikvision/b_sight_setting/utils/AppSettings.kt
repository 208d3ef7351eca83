/*
 * Opens the system details screen for this app, from any Context or from a Fragment through its
 * context.
 */
package com.hikvision.b_sight_setting.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

fun openAppSettings(context: Context) {
    val packageName = Uri.parse("package:${context.packageName}")
    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageName))
}

/**
 * requireContext throws if the fragment is not attached, so call this only while attached.
 */
fun Fragment.openAppSettingsFromFragment() {
    openAppSettings(requireContext())
}
