/*
 * Holds one camera device's record: identifiers, owner, model and type, SIM and data-usage fields,
 * x/y and alert values, sharing settings, last image, and optional nested notification, plan and
 * status objects, plus a temperature text taken from the nested status.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

/**
 * shareType is the only constructor parameter without a default, so every construction must pass
 * it; Java serialization also requires the nested CameraNotiInfo, PlanInfo and CameraStatus values
 * to be serializable when set.
 */
data class CameraInfo(
    var devid: Int = 0,
    var serial: String? = null,
    var fid: Int = 0,//设备所有者id
    var pointname: String = "",
    var photoNum: Int = 0,
    var lastImgTimeStamp: Long = 0,
    var deviceModelId: Int = 0,
    var deviceModelName: String? = null,
    var deviceType: Int = 0,
    var deviceTypeName: String? = null,
    var deviceMobile: String? = null,
    var simId: Int = 0,
    var simStatus: Int = 0,
    var simNetworkStatus: Int = 0,
    var simFlow: Double = 0.0,
    var iccid: String? = null,
    var cycleDays: Int = 0,
    var dataStyle: Int = 0,
    var xvalue: Double = 0.0,
    var yvalue: Double = 0.0,
    var alertXvalue: Double = 0.0,
    var alertYvalue: Double = 0.0,
    var antiTheft: Int = 0,
    var notifyType: Int = 0,
    var picNew: Int = 0,
    var overFlows: Int = 0,
    var videosize: Int = 0,
    var video: Int = 0,
    var lastImgUrl: String? = null,
    var online: Int = 0,
    var shareType: Int,
    var sharePermiss: String = "",
    var shareSwitch: Int = 0,
    var autoSettle: Int = 0,
    var shareNum: Int = 0,
    var applyNum: Int = 0,
    var masterEmail: String = "",
    var areaId: Int = 0,
    var groupNum: String = "",
    var masterIp: String = "",
    var camVersion: Int = 0,
    var subNoti: CameraNotiInfo? = null,
    var devicePlan: PlanInfo? = null,
    var info: CameraStatus? = null,
    var serialNumber: String = "",
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and copy() yields
     * false; Java serialization still keeps it.
     */
    var isSelected = false

    // Empty when no status has been loaded yet
    val temperatureText: String
        get() = info?.temperatureText ?: ""
}
