package hik.common.sight.businesscommon.networkmodule.remotedevice.data

import androidx.annotation.Keep

/**
 * 上传至云端的信息
 */
@Keep
data class UpCloudRequest(
    var deviceName: String? = "",
    var alias: String? = "",
    var serialNumber: String = "",
    var deviceTypeCode: String = "",
    var picture: String = "",
    var fpgaVersion: String? = "",
    var firmwareCode: String? = "",
    var firmwareVersion: String? = "",
    var deviceFactory: String = "",
    var buyDate: String = "",
    var deviceModelCode: String = ""
)
