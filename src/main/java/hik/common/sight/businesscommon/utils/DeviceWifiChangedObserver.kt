package hik.common.sight.businesscommon.utils

/**
 * 观察者接口
 */
interface DeviceWifiChangedObserver {
    /**
     * wifi断开
     */
    fun onNetDisconnected()

    /**
     * wifi连接
     */
    fun onNetConnected()
}
