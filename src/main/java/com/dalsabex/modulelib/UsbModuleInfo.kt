package com.dalsabex.modulelib

/**
 * USB模组信息
 * firmwareVersion reads like "X_020010_20230105" and hardwareVersion like "X_013502_0953560101".
 */
data class UsbModuleInfo(
    var serialNumber: String = "",
    var deviceName: String = "",
    var deviceType: String = "",
    var deviceID: String = "",
    var moduleID: String = "",
    var firmwareVersion: String = "",
    var hardwareVersion: String = "",
    var ipAddress: String = "",
    var webServerPort: Int = 0
)
