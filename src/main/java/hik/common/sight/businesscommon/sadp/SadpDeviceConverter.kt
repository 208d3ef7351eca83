/*
 * Maps one raw SADP search record into the app's SADPDevice. Text fields are turned into strings
 * through ByteUtil, while ports, IPv6 mask length and the DHCP flag are copied as they are. The
 * numeric device type becomes a ThermalDeviceType through toThermalDeviceType.
 * SearchDeviceRepository calls toSadpDevice once for each device the SDK reports.
 */
package hik.common.sight.businesscommon.sadp

import com.hikvision.sadp.SADP_DEVICE_INFO

import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType

import hik.common.sight.businesscommon.utils.ByteUtil

/**
 * 将 SADP SDK 的 [SADP_DEVICE_INFO] 转换为 [SADPDevice]，并把设备类型码映射为 [ThermalDeviceType]。
 */
object SadpDeviceConverter {

    @JvmStatic
    fun toThermalDeviceType(deviceType: Int): ThermalDeviceType {
        // Each range is half-open and 256 codes wide, and the ranges are checked top to bottom.
        // For example, 10748930 lies in 10748928 until 10749184 and gives
        // COMMERCIAL_VISION_SINGLE_DEVICE_NO. 10749184 itself matches none of the ranges, so it
        // falls through to THERMAL_DEVICE_NO.
        return when (deviceType) {
            in 10748928 until 10749184 ->
                ThermalDeviceType.COMMERCIAL_VISION_SINGLE_DEVICE_NO
            in 10751232 until 10751488 ->
                ThermalDeviceType.COMMERCIAL_VISION_DOUBLE_DEVICE_NO
            in 10750720 until 10750976 ->
                ThermalDeviceType.COMMERCIAL_VISION_TELESCOPE_DEVICE_NO
            in 10756096 until 10756352 ->
                ThermalDeviceType.COMMERCIAL_VISION_THERMAL_E7_SINGLE_DEVICE
            // These two codes and every unmatched code all give THERMAL_DEVICE_NO, so that value
            // is also the default.
            11010050,
            10750465 -> ThermalDeviceType.THERMAL_DEVICE_NO
            else -> ThermalDeviceType.THERMAL_DEVICE_NO
        }
    }

    @JvmStatic
    fun toSadpDevice(sadpDeviceInfo: SADP_DEVICE_INFO): SADPDevice {
        val serialNo = ByteUtil.toNetSDKBytes(sadpDeviceInfo.szSerialNO)
        val ipv4 = ByteUtil.toNetSDKBytes(sadpDeviceInfo.szIPv4Address)
        val ipv4GateWay = ByteUtil.toNetSDKBytes(sadpDeviceInfo.szIPv4Gateway)
        val ipv4SubnetMask = ByteUtil.toNetSDKBytes(sadpDeviceInfo.szIPv4SubnetMask)
        val deviceMacAddress = ByteUtil.toNetSDKBytes(sadpDeviceInfo.szMAC)
        val deviceTypeAlias = ByteUtil.toNetSDKBytes(sadpDeviceInfo.szDevDesc)
        // isActivated is true only when byActivated is zero; any non-zero byte gives false.
        val activated = sadpDeviceInfo.byActivated == 0.toByte()
        // Unlike the six fields above, the software version and IPv6 fields skip toNetSDKBytes and
        // go straight to netSDKByteToString below. ipV6MaskLen, the DHCP flag and both ports are
        // copied unconverted.
        val softwareVersion = sadpDeviceInfo.szDeviceSoftwareVersion
        val ipV6Address = sadpDeviceInfo.szIPv6Address
        val ipV6GateWay = sadpDeviceInfo.szIPv6Gateway
        val ipV6MaskLen = sadpDeviceInfo.byIPv6MaskLen
        val isDhcpEnable = sadpDeviceInfo.byDhcpEnabled
        val httpPort = sadpDeviceInfo.wHttpPort
        val port = sadpDeviceInfo.dwPort

        return SADPDevice().apply {
            this.serialNo = ByteUtil.netSDKByteToString(serialNo)
            this.IPV4Address = ByteUtil.netSDKByteToString(ipv4)
            this.port = port
            this.IPV4SubnetMask = ByteUtil.netSDKByteToString(ipv4SubnetMask)
            this.IPV4GateWay = ByteUtil.netSDKByteToString(ipv4GateWay)
            this.macAddress = ByteUtil.netSDKByteToString(deviceMacAddress)
            this.isActivated = activated
            this.softwareVersion = ByteUtil.netSDKByteToString(softwareVersion)
            this.IPV6Address = ByteUtil.netSDKByteToString(ipV6Address)
            this.IPV6GateWay = ByteUtil.netSDKByteToString(ipV6GateWay)
            this.IPV6MaskLen = ipV6MaskLen
            this.DHCPEnable = isDhcpEnable
            this.httpPort = httpPort
            // Inside apply, the receiver is the SADPDevice. The object label makes the call
            // resolve to the converter's function rather than to any member of SADPDevice.
            this.deviceType = this@SadpDeviceConverter.toThermalDeviceType(sadpDeviceInfo.dwDeviceType)
            this.deviceTypeAlias = ByteUtil.netSDKByteToString(deviceTypeAlias)
        }
    }
}
