/*
 * Holds one device's connection, login and identity details in a mutable data class, with every
 * property defaulted so an instance can be created empty and filled in afterwards.
 */
package hik.common.sight.businesscommon.entry

import androidx.annotation.Keep

import hik.common.sight.businesscommon.login.deviceability.DeviceAbility
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType

@Keep
data class DeviceInfoEntry (
    var ipAddress: String = "",
    var port: Int = 8000,
    var userName: String = "",
    var psw: String = "",
    var handle: Int = -1,
    var channelNo: Int = -1,
    var deviceName: String = "",
    var deviceTypeDescription: String = "",
    var buildVersion: String = "",
    var serialNo: String = "",
    var deviceType: ThermalDeviceType? = null,
    var deviceInfoAbility: DeviceAbility? = null,
    var supportAudioTalk: Boolean = true,
    var charCodeType: Int = 0,
    var retryLoginTime: Int = 0,
    var fpgaVersion: String = ""
)
