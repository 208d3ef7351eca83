package hik.common.sight.businesscommon.utils

/**
 * 网络状态变化监听
 */
interface NetworkChangedObserver {

    /**
     * 当网络已连接时的回调函数
     */
    fun onNetConnected()

    /**
     * 当网络已断开时的回调函数
     */
    fun onNetDisconnected()
}
