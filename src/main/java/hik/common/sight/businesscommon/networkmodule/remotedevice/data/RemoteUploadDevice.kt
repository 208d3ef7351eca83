package hik.common.sight.businesscommon.networkmodule.remotedevice.data

import androidx.annotation.Keep

/**
 * 上传至云端绑定的本地设备信息
 */
@Keep
data class RemoteUploadDevice(
    var deviceName: String?,
    var alias: String?,
    var serialNumber: String,
    var deviceModelCode: String,
    var picture: String? = "",
    var fpgaVersion: String? = "",
    var firmwareCode: String? = "",
    var firmwareVersion: String? = ""
)
