/*
 * Answers warranty and update questions from GlobalState flags and an update-later version stored
 * in SettingConfig.
 */
package hik.common.sight.businesscommon.utils

import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig

/**
 * 是否保修
 */
fun isWarrantyVersion(): Boolean = GlobalState.getDeviceEnabled()

/**
 * 是否脱保
 */
fun isNotWarrantyVersion(): Boolean = !GlobalState.getDeviceEnabled()

/**
 * 是否野包
 */
fun isWildCoverVersion(): Boolean = GlobalState.getLogEnabled()

fun isSetUpdateLater(version: Int): Boolean {
    val currentVersion = convertVersion(GlobalState.getVersionNumber())
    // If the stored value is below the running version ("3.2.0" converts to 320), it is raised and
    // saved, so 320 then returns true and 321 returns false.
    if (SettingConfig.getInstance().appUpdateLater < currentVersion) {
        SettingConfig.getInstance().appUpdateLater = currentVersion
    }
    return version <= SettingConfig.getInstance().appUpdateLater
}

/**
 * 格式化 版本号
 * */
fun convertVersion(version: String): Int {
    return try {
        // Dots are removed before parsing; non-numeric input gives 0.
        version.replace(".", "").toInt()
    } catch (e: Exception) {
        0
    }
}

/** "Later" on the app update dialog: that version is not offered again. */
fun setUpdateLater(version: Int) {
    SettingConfig.getInstance().appUpdateLater = version
}
