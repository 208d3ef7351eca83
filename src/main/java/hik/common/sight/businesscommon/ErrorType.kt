/*
 * Categories of failure a DataError can report.
 */
package hik.common.sight.businesscommon

enum class ErrorType {
    SDK_INVOKE,
    SADP,
    XML_RESPONSE,
    LOGIN,
    UPGRADE,
    OTHER
}
