/*
 * Holds a notice's type, expiry and picture-number timestamps, and a read flag.
 */
package hik.common.sight.businesscommon.wildcover

data class NoticeInfoBean(
    var type :Int,
    var expireTimeStamp :Long = 0,
    var picNumTimeStamp :Long = 0,
    var isRead :Boolean = false
)
