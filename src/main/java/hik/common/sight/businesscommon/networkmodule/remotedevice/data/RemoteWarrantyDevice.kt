package hik.common.sight.businesscommon.networkmodule.remotedevice.data

import androidx.annotation.Keep

/** A device registered for warranty (/sight/api/v1/devices), with its warranty state. */
@Keep
data class RemoteWarrantyDevice(
    var id: Long = 0,
    var serialNumber: String = "",
    var alias: String = "",
    var picture: String = "",
    var productName: String = "",
    var firmwareCode: String = "",
    var firmwareVersion: String = "",
    var fpgaVersion: String = "",
    var warrantyStatus: String = "",
    var warrantyEndTime: String? = null
) {
    fun toBaseDeviceInfo() = BaseDeviceInfo(serialNumber, alias, fpgaVersion, firmwareCode, firmwareVersion)
}

/** A local device as it is sent to the warranty cloud. */
@Keep
data class RemoteUploadDevice(
    var serialNumber: String = "",
    var alias: String = "",
    var picture: String = "",
    var firmwareCode: String = "",
    var firmwareVersion: String = "",
    var fpgaVersion: String = ""
)
