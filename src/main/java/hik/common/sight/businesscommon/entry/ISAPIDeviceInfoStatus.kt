/*
 * Two-valued outcome flag, SUCCESS or ERROR, with no further detail.
 */
package hik.common.sight.businesscommon.entry

enum class ISAPIDeviceInfoStatus {
    SUCCESS,
    ERROR
}
