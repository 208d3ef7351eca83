/*
 * XML protocol error codes with their integer values; getXmlErrorMessage compares incoming codes
 * against value.
 */
package hik.common.sight.businesscommon.ktx

/**
 * XML协议错误码
 */
enum class DeviceErrorCode(val value: Int) {
    DEVICE_BUSY(2),
    DEVICE_ERROR(3),
    INVALID_OPERATION(4),
    INVALID_XML_FORMAT(5),
    INVALID_XML_CONTENT(6),
    REBOOT_REQUIRED(7),
    DEVICE_OCCUPY(1073745972)
}
