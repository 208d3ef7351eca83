/*
 * Connection states a device can be in, kept in DeviceManagerModel.deviceStatus.
 */
package hik.common.sight.businesscommon.entry

enum class DeviceStatus {
    Connected,
    Disconnect,
    Connecting,
    OtherConnecting
}
