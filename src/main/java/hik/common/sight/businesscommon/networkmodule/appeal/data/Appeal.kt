package hik.common.sight.businesscommon.networkmodule.appeal.data

import androidx.annotation.Keep

/**
 * One row of the appeal list. appealState is PASSED, REVOKE, REJECTED or REVIEWED.
 */
@Keep
data class Appeal(
    var id: Long = 0,
    var alias: String = "",
    var devicePicture: String = "",
    var createTime: String = "",
    var appealReason: String = "",
    var appealState: String = ""
)
