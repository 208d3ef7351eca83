/*
 * Two connection kinds with no data attached: USB and Wi-Fi.
 */
package com.dalsabex.viewercommon.model.mode

/**
 * 连接方式：USB 模组或无线设备
 */
enum class ConnectMode {
    Usb,
    Wifi
}
