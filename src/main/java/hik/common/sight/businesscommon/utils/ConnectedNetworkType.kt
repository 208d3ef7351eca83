package hik.common.sight.businesscommon.utils

enum class ConnectedNetworkType {
    /**
     * Declaration order fixes ordinals; reordering changes ordinal and compareTo results.
     */
    CONNECT_DEVICE, // 连接设备
    NETWORK_CURRENT, // 当前
    NETWORK_WIFI // wifi
}
