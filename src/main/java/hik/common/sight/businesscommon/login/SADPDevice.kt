/*
 * Holds one discovered device's network settings, identity, ports, credentials and login progress
 * as a mutable data class, so equality and hashing cover every field, password and status
 * included.
 */
package hik.common.sight.businesscommon.login

import com.fasterxml.jackson.annotation.JsonProperty
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType

/**
 * Every property has a default, so a bare instance starts on port 8000, user admin, status
 * NotActive; the field-targeted annotation maps JSON key activated onto isActivated.
 */
data class SADPDevice(
        var IPV4Address: String = "",
        var IPV4GateWay: String? = null,
        var IPV4SubnetMask: String? = null,
        var IPV6Address: String? = null,
        var IPV6GateWay: String? = null,
        var IPV6MaskLen: Int = 0,
        var macAddress: String? = null,
        var serialNo: String? = null,
        var deviceType: ThermalDeviceType? = null,
        var deviceTypeAlias: String? = null,
        var port: Int = 8000,
        @field:JsonProperty("activated") var isActivated: Boolean = false,
        var DHCPEnable: Int = 0,
        var httpPort: Int = 0,
        var softwareVersion: String? = null,
        var userName: String = "admin",
        var password: String = "",
        var sadpDeviceStatus: SadpDeviceStatus = SadpDeviceStatus.NotActive,
        var charCodeType: Int = 0,
        var retryLoginTime: Int = 0,
        var firmwareVersion: String? = null
)
