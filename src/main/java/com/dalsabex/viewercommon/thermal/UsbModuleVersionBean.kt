package com.dalsabex.viewercommon.thermal

/**
 * UsbModule 模块版本信息
 * 一般包含机芯版本和固件版本
 */
data class UsbModuleVersionBean(
    // 软件版本
    var firmwareVersion: String = "",
    // 机芯版本
    var fpgaVersion: String = "",
    // 固件编译日期
    // 例如 20230103
    var buildDate: String = "",
    // 机芯ID
    // 例如 0953560103
    var moduleId: String = ""
)
