/*
 * A module's network interfaces, each with a nullable IP, plus its web port; by default there is
 * no list and the port is 0.
 */
package com.dalsabex.modulelib.model

/**
 * 系统硬件服务：模组的网口与 web 端口
 */
data class ChannelState(
    var netWorkInterfaceList: List<NetworkInterface>? = null,
    var webServerPort: Int = 0
) {
    data class NetworkInterface(var ipAddress: String? = null)
}
