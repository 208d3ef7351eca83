/*
 * Lists three states: connected to a device, connected to a network, or none.
 */
package hik.common.sight.businesscommon.utils

/**
 *
 * @description 当前网络状态
 */
enum class CurrentNetState {
    CONNECT_DEVICE,
    NETWORK,
    NONE
}
