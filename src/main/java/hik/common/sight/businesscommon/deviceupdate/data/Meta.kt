/*
 * Holds a response status: a numeric code, a message, and an untyped moreInfo value.
 */
package hik.common.sight.businesscommon.deviceupdate.data

data class Meta(
    var code: Int,
    var message: String,
    var moreInfo: Any
)
