/*
 * Plain device identity record. Every field has a default, so an empty instance can be filled in
 * later, with fpgaVersion starting as V0.0.0_000000 rather than empty.
 */
package hik.common.sight.businesscommon.entry

data class DeviceInfo(
    var serialNo: String = "",
    var deviceName: String = "",
    var deviceModel: String = "",
    var deviceID: String = "",
    var macAddress: String = "",
    var firmwareVersion: String = "",
    var fpgaVersion: String = "V0.0.0_000000"
)
