/*
 * Holds the state of one device as plain properties: identity, connection status, firmware
 * versions, battery, signal and registration details. Only serialNo, deviceName, deviceStatus,
 * deviceType and loginTimeStamp must be passed. Every other field has a default and can be changed
 * later.
 */
package hik.common.sight.businesscommon.entry

import com.hikvision.b_sight_devicemanager.data.DeviceFunction

/**
 * As a data class, equals, hashCode and copy cover every constructor property, the vars included.
 * Changing one alters the equality and hash of a model already kept in a HashSet or used as a map
 * key. copy shares the same functionList object.
 */
data class DeviceManagerModel(
        val serialNo: String,
        val deviceName: String,
        var deviceStatus: DeviceStatus,
        val deviceType: DeviceType,
        var loginTimeStamp: Long,
        var hadUpdate: Boolean = false,
        var battery: String = "",
        var singal: String = "",
        var ssid: String = "",
        var deviceImageCode: String = "",
        var pictureId: Int = 0,
        var isExistPlan : Boolean = false,
        var functionList: MutableList<DeviceFunction> = arrayListOf(),
        var isRegister: Boolean = false,
        var connectStatus: Int = 0,
        var deviceId: Int = 0,
        var firmwareVersion: String = "",
        var fpgaVersion: String = "",
        var deviceModelCode: String = "",
        var firmwareCode: String = "",
        var clickedUpdateVersion: String = "",
        var needCheckUpdate: Boolean = false,
        var decodeVersion: String = "",
        var picture: String = "",
        var deviceModel: String = "",
        var remark: String = "",
        var uploadMemory: String = "",
        var storeMemory: String = "",
        var unRegisterDid: Int = 0
){
        /**
         * Prints only part of the state; deviceImageCode, decodeVersion, picture, deviceModel,
         * remark, uploadMemory, storeMemory and unRegisterDid are left out.
         */
        override fun toString(): String {
                return "DeviceManagerModel(serialNo='$serialNo', deviceName='$deviceName', deviceStatus=$deviceStatus, deviceType=$deviceType, loginTimeStamp=$loginTimeStamp, hadUpdate=$hadUpdate, battery='$battery', singal='$singal', ssid='$ssid', pictureId=$pictureId, isExistPlan=$isExistPlan, functionList=$functionList, isRegister=$isRegister, connectStatus=$connectStatus, deviceId=$deviceId, firmwareVersion='$firmwareVersion', fpgaVersion='$fpgaVersion', deviceModelCode='$deviceModelCode', firmwareCode='$firmwareCode', clickedUpdateVersion='$clickedUpdateVersion ,needCheckUpdate= '$needCheckUpdate')"
        }
}
