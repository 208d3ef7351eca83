/*
 * Converts between the device records used across device management: observation devices, wild
 * cover cameras, update packages, warranty and upload payloads, and guide trees. Each method
 * builds a fresh target object and copies fields across, replacing nulls with empty strings where
 * the target needs text. toObservationDevice and toLocalUpdateInfo work as a pair: the first fills
 * only the update fields (version, url, md5, firmware code) that the second reads back, so a
 * package can travel through ObservationDevice into a LocalDeviceUpdateInfo.
 * extractAndroidGuidances walks a two-level guide tree and keeps only the Android entries plus one
 * trailing other entry.
 */
package com.hikvision.b_sight_devicemanager.dialog

import com.hikvision.b_sight_devicemanager.data.DeviceTypeGuide
import com.jalvotec.commonsdk.data.CameraInfo
import hik.common.sight.businesscommon.deviceupdate.data.PackageInfo
import hik.common.sight.businesscommon.entry.DeviceManagerModel
import hik.common.sight.businesscommon.entry.DeviceStatus
import hik.common.sight.businesscommon.entry.DeviceType
import hik.common.sight.businesscommon.entry.LocalDeviceUpdateInfo
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.Guidance
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.GuidanceChildren
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.BaseDeviceInfo
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteUploadDevice
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.utils.ProductPictureTool
import hik.common.sight.businesscommon.utils.subSerialNum
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera

object DeviceModelConverter {
    @JvmStatic
    fun toDeviceManagerModel(
        observationDevice: ObservationDevice,
        isLocal: Boolean
    ): DeviceManagerModel {
        // unitType picks the card kind: 3 gives a USBModule whose firmware version is the firmware
        // code, 1 gives a Sonar card with no picture or versions, and any other value gives an
        // Observation card; every branch starts as Disconnect.
        return if (observationDevice.unitType == 3) {
            DeviceManagerModel(observationDevice.serialNum,
                observationDevice.otherName, DeviceStatus.Disconnect, DeviceType.USBModule,
                observationDevice.loginTime,
                isLocal,
                picture = observationDevice.productName,
                firmwareVersion = observationDevice.firmcode,
                fpgaVersion = observationDevice.fpgaVersion,
                deviceModel = observationDevice.devType,
                remark = observationDevice.remark
            )
        } else if (observationDevice.unitType == 1) {
            // isLocal is ignored here, and the Sonar model is always marked non-local.
            DeviceManagerModel(observationDevice.serialNum,
                observationDevice.otherName, DeviceStatus.Disconnect, DeviceType.Sonar,
                observationDevice.loginTime,
                false
            )
        } else {
            // The picture resource id is looked up from product type and series only for
            // observation devices.
            val resId = ProductPictureTool.getPictureId(
                observationDevice.productType,
                observationDevice.productSeries
            )
            DeviceManagerModel(observationDevice.serialNum,
                observationDevice.otherName, DeviceStatus.Disconnect, DeviceType.Observation,
                observationDevice.loginTime,
                isLocal,
                ssid = observationDevice.ssid,
                picture = observationDevice.productName,
                pictureId = resId,
                firmwareVersion = observationDevice.version,
                fpgaVersion = observationDevice.fpgaVersion,
                deviceModel = observationDevice.devType,
                firmwareCode = observationDevice.firmcode,
                remark = observationDevice.remark
            )
        }
    }

    @JvmStatic
    fun toCameraDevice(
        cameraInfo: CameraInfo,
        localUid: Int,
        timeSetOffset: Int
    ): WildCoverCamera {
        val camera = WildCoverCamera()
        camera.did = cameraInfo.devid
        camera.serial = cameraInfo.serial.toString()
        camera.uid = localUid
        camera.pointName = cameraInfo.pointname
        camera.iccId = cameraInfo.iccid
        // The login stamp is the current epoch milliseconds shifted by timeSetOffset; an offset of
        // 5000 puts it five seconds ahead of now.
        camera.loginTimeStamp = System.currentTimeMillis() + timeSetOffset
        camera.deleted = false
        return camera
    }

    @JvmStatic
    fun toLocalUpdateInfo(observationDevice: ObservationDevice): LocalDeviceUpdateInfo {
        val localDeviceUpdateInfo = LocalDeviceUpdateInfo()
        localDeviceUpdateInfo.md5 = observationDevice.md5.toString()
        localDeviceUpdateInfo.version = observationDevice.updateVersion
        localDeviceUpdateInfo.serverUrl = observationDevice.serverUrl.toString()
        localDeviceUpdateInfo.serialNo = observationDevice.serialNum
        localDeviceUpdateInfo.firmcode = observationDevice.firmcode
        return localDeviceUpdateInfo
    }

    @JvmStatic
    fun toBaseDeviceInfo(deviceManagerModel: DeviceManagerModel): BaseDeviceInfo {
        val uploadDeviceInfo = BaseDeviceInfo()
        uploadDeviceInfo.serialNumber = deviceManagerModel.serialNo
        uploadDeviceInfo.alias = deviceManagerModel.deviceName
        uploadDeviceInfo.fpgaVersion = deviceManagerModel.fpgaVersion
        uploadDeviceInfo.firmwareCode = deviceManagerModel.firmwareCode
        uploadDeviceInfo.firmwareVersion = deviceManagerModel.firmwareVersion
        return uploadDeviceInfo
    }

    @JvmStatic
    fun warrantyToBaseDeviceInfo(device: RemoteWarrantyDevice): BaseDeviceInfo {
        val uploadDeviceInfo = BaseDeviceInfo()
        uploadDeviceInfo.serialNumber = device.serialNumber
        // Null warranty fields become empty strings, while serialNumber is copied as is.
        uploadDeviceInfo.alias = device.alias ?: ""
        uploadDeviceInfo.fpgaVersion = device.fpgaVersion ?: ""
        uploadDeviceInfo.firmwareCode = device.firmwareCode ?: ""
        uploadDeviceInfo.firmwareVersion = device.firmwareVersion ?: ""
        return uploadDeviceInfo
    }

    @JvmStatic
    fun toObservationDevice(packageInfo: PackageInfo): ObservationDevice {
        val observationDevice = ObservationDevice()
        // Only the update-related fields are set; every other ObservationDevice field keeps its
        // default, including serialNum, which toLocalUpdateInfo also copies.
        observationDevice.updateVersion = packageInfo.version ?: ""
        observationDevice.serverUrl = packageInfo.packageUrl ?: ""
        observationDevice.md5 = packageInfo.md5 ?: ""
        observationDevice.firmcode = packageInfo.firmwareCode ?: ""
        return observationDevice
    }

    @JvmStatic
    fun wildCoverToDeviceModel(wildCoverCamera: WildCoverCamera): DeviceManagerModel {
        // Wild cover cameras get fixed values: both memory readings start at 0%, the model is M15,
        // and the camera did is carried as unRegisterDid.
        return DeviceManagerModel(wildCoverCamera.serial,
            wildCoverCamera.pointName, DeviceStatus.Disconnect, DeviceType.WildCover,
            wildCoverCamera.loginTimeStamp,
            uploadMemory = "0%",
            storeMemory = "0%",
            deviceModel = "M15",
            unRegisterDid = wildCoverCamera.did
        )
    }

    /**
     * 将本地设备信息转换为上传用的设备信息
     */
    @JvmStatic
    fun toRemoteUploadDevice(observationDevice: ObservationDevice): RemoteUploadDevice {
        // The serial number is shortened through subSerialNum before upload, the first two
        // constructor arguments are passed as null, and the remaining fields are set afterwards
        // from the observation device.
        val remoteUploadDevice = RemoteUploadDevice(
            null,
            null,
            subSerialNum(observationDevice.serialNum),
            observationDevice.devType
        )
        remoteUploadDevice.fpgaVersion = observationDevice.fpgaVersion
        remoteUploadDevice.firmwareCode = observationDevice.firmcode
        remoteUploadDevice.firmwareVersion = observationDevice.version
        remoteUploadDevice.picture = observationDevice.productName
        remoteUploadDevice.alias = observationDevice.otherName
        return remoteUploadDevice
    }

    @JvmStatic
    fun extractAndroidGuidances(list: List<Guidance>): List<DeviceTypeGuide> {
        val androidGuidances = ArrayList<DeviceTypeGuide>()
        // Holds the last child whose typeCode is other across all guidances, so an earlier match
        // is overwritten.
        var otherType: GuidanceChildren? = null
        for (guidance in list) {
            for (children in guidance.children) {
                // The other category is matched case-insensitively, and its own children are never
                // scanned.
                if (children.typeCode.equals("other", ignoreCase = true)) {
                    otherType = children
                    continue
                }
                for (subChildren in children.children) {
                    // A grandchild is kept when its display text contains android in any case; for
                    // example, a child with typeCode A whose grandchildren are displayed as
                    // Android-X and iOS-Y adds one guide, with series A and that grandchild's
                    // typeCode as type.
                    if (subChildren.display.contains("android", ignoreCase = true)) {
                        val deviceTypeGuide = DeviceTypeGuide()
                        deviceTypeGuide.id = subChildren.id
                        deviceTypeGuide.series = children.typeCode.toString()
                        deviceTypeGuide.type = subChildren.typeCode.toString()
                        deviceTypeGuide.lowestAppVersion = subChildren.lowestAppVersion
                        deviceTypeGuide.devicePicture = subChildren.imageS3Url
                        androidGuidances.add(deviceTypeGuide)
                    }
                }
            }
        }

        //其他设备归类到other
        if (otherType != null) {
            // The other entry is appended last, using its typeCode as both series and type, with
            // no picture or lowest app version.
            val deviceTypeGuide = DeviceTypeGuide()
            deviceTypeGuide.id = otherType.id
            deviceTypeGuide.series = otherType.typeCode.toString()
            deviceTypeGuide.type = otherType.typeCode.toString()
            androidGuidances.add(deviceTypeGuide)
        }
        // An empty input, or one with no Android grandchildren and no other child, yields an empty
        // list.
        return androidGuidances
    }
}

/**
 * Extension form of toLocalUpdateInfo for call sites that hold an ObservationDevice.
 */
fun hik.common.sight.businesscommon.observation.device.ObservationDevice.toLocalUpdateInfo() =
    DeviceModelConverter.toLocalUpdateInfo(this)
