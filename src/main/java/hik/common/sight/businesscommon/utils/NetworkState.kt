/*
 * Holds one tracked network's change type, its availability and whether the process is bound to
 * it.
 */
package hik.common.sight.businesscommon.utils

import android.net.Network

data class NetworkState(
        val network: Network, //网络对象
        var networkType: ConnectedNetworkType, //网络变化的类型
        var networkAvailable: Boolean, //当前连接的网络是否可用
        var isBindToNetwork: Boolean = false //是否绑定网络
)
