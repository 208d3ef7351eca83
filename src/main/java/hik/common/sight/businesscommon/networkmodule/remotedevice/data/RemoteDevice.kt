/*
 * Describes one remote device by its id, names, serial number, remark, model, type and firmware
 * versions. alia, deviceModelName and deviceTypeView are nullable and have no defaults, so every
 * constructor call must supply them.
 */
package hik.common.sight.businesscommon.networkmodule.remotedevice.data

import androidx.annotation.Keep

@Keep
data class RemoteDevice(
    val id: Long           = 0,      //唯一识别id
    val deviceName: String = "",     //设备名称
    val alia: String?,               //设备别名
    val serialNumber: String = "",   //设备序列号
    val remark: String       = "",   //设备备注
    val deviceModelName: String?,    //设备型号名称
    val deviceTypeView: String?,     //设备类型
    val deviceType: String   = "",   //设备类型名称
    val firmwareVersion: String = "",//显示版本号
    val firmwareCode: String = "",   //版本号code
    val fpgaVersion: String  = "",   //fpga版本
)
