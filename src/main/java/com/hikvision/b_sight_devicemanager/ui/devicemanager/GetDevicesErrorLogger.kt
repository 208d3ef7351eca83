/*
 * Implements an (Int) -> Unit callback that formats each received getDevices error code into a
 * local message string.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

/** 获取设备列表错误码 lambda。 */
private object GetDevicesErrorLogger : (Int) -> Unit {
    override fun invoke(errorCode: Int) {
        val message = "getDevices 错误码 $errorCode"
    }
}
