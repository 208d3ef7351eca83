package hik.common.sight.businesscommon.deviceupdate.data

/**
 * One update query: the device's firmware code, whether to ask the China host, and the serial
 * number the path ends with.
 */
data class UpdateRequestModel(
    val firmwareCode: String,
    val isRegionChina: Boolean,
    val serialNo: String
)
