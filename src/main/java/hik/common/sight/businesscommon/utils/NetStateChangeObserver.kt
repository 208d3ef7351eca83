package hik.common.sight.businesscommon.utils

/**
 * Unlike NetworkChangedObserver, the connect callback also receives the network type.
 */
interface NetStateChangeObserver {

    /**
     * 当网络已连接时的回调函数
     *
     * @param networkType 网络类型
     */
    fun onNetConnected(networkType: NetworkType)

    /**
     * 当网络已断开时的回调函数
     */
    fun onNetDisconnected()
}
