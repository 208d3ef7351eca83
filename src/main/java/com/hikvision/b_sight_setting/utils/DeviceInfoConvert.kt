/*
 * Maps login, discovery, device-info and update records to and from ObservationDevice, each
 * function building a new target object and copying selected fields. Whenever a serial number is
 * written onto an ObservationDevice it first goes through getSerialNum. Only fromDeviceInfo and
 * fromSadpDevice stamp loginTime with the current clock.
 */
package com.hikvision.b_sight_setting.utils

import hik.common.sight.businesscommon.entry.DeviceInfo
import hik.common.sight.businesscommon.entry.DeviceInfoEntry
import hik.common.sight.businesscommon.entry.DeviceInfoFromISAPI
import hik.common.sight.businesscommon.entry.LocalDeviceUpdateInfo
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.permission.AppPermission
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.ProductPictureTool
import hik.common.sight.businesscommon.utils.getSerialNum

/**
 * Copies id, permission and grant flag into a ScenePermission.
 */
fun toScenePermission(appPermission: AppPermission) =
    ScenePermission(appPermission.id, appPermission.permission, appPermission.isGrant)

/**
 * Looks up product series and type by the device type alias, then fills in login credentials and
 * build version; otherName is set to a fixed label rather than taken from the login.
 */
fun toObservationDevice(loginInfo: LoginInfoModel): ObservationDevice? {
    val productDetail = ProductPictureTool.getProductPictureByModel(loginInfo.deviceTypeAlias)
    return ObservationDevice().apply {
        password = loginInfo.psw
        serialNum = getSerialNum(loginInfo.serialNo)
        version = loginInfo.buildVersion
        devType = loginInfo.deviceTypeAlias
        otherName = "THERMAL CAMERA"
        productSeries = productDetail.series
        productType = productDetail.type
    }
}

/**
 * devType comes from the model and version from the firmware version; loginTime is set to now, so
 * each call yields a new timestamp.
 */
fun fromDeviceInfo(deviceInfo: DeviceInfo) = ObservationDevice().apply {
    serialNum = getSerialNum(deviceInfo.serialNo)
    fpgaVersion = deviceInfo.fpgaVersion
    devType = deviceInfo.deviceModel
    version = deviceInfo.firmwareVersion
    otherName = deviceInfo.deviceName
    loginTime = System.currentTimeMillis()
}

/**
 * Unlike fromDeviceInfo, this leaves version and loginTime unset and takes devType from the type
 * description.
 */
fun fromDeviceInfoEntry(deviceInfoEntry: DeviceInfoEntry) = ObservationDevice().apply {
    serialNum = getSerialNum(deviceInfoEntry.serialNo)
    fpgaVersion = deviceInfoEntry.fpgaVersion
    devType = deviceInfoEntry.deviceTypeDescription
    otherName = deviceInfoEntry.deviceName
}

/**
 * Arguments are passed by position, so this order must match the order of DeviceInfo's constructor
 * parameters.
 */
fun toDeviceInfo(deviceInfoFromISAPI: DeviceInfoFromISAPI) = DeviceInfo(
    deviceInfoFromISAPI.serialNumber,
    deviceInfoFromISAPI.deviceName,
    deviceInfoFromISAPI.model,
    deviceInfoFromISAPI.deviceID,
    deviceInfoFromISAPI.macAddress,
    deviceInfoFromISAPI.firmwareVersion,
    deviceInfoFromISAPI.fpgaVersion
)

fun fromLocalDeviceUpdateInfo(localDeviceUpdateInfo: LocalDeviceUpdateInfo) =
    ObservationDevice().apply {
        // Only serial, firmcode and version are carried over, with serial and version converted to
        // text.
        serialNum = getSerialNum(localDeviceUpdateInfo.serialNo.toString())
        firmcode = localDeviceUpdateInfo.firmcode
        version = localDeviceUpdateInfo.version.toString()
    }

/**
 * Not a mirror of fromLocalDeviceUpdateInfo: serialNum is copied without getSerialNum, and version
 * comes from updateVersion, so a round trip does not restore the same fields.
 */
fun toLocalDeviceUpdateInfo(observationDevice: ObservationDevice) = LocalDeviceUpdateInfo().apply {
    md5 = observationDevice.md5.toString()
    version = observationDevice.updateVersion
    serverUrl = observationDevice.serverUrl.toString()
    serialNo = observationDevice.serialNum
    firmcode = observationDevice.firmcode
}

/**
 * Marks the device as not deleted and stamps loginTime, using the same fixed otherName label as
 * toObservationDevice.
 */
fun fromSadpDevice(sadpDevice: SADPDevice) = ObservationDevice().apply {
    serialNum = getSerialNum(sadpDevice.serialNo.toString())
    loginTime = System.currentTimeMillis()
    otherName = "THERMAL CAMERA"
    devType = sadpDevice.deviceTypeAlias.toString()
    deleted = false
}
