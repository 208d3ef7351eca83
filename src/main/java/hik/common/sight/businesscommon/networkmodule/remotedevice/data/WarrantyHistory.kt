package hik.common.sight.businesscommon.networkmodule.remotedevice.data

import androidx.annotation.Keep

/**
 * 质保申请历史
 */
@Keep
data class WarrantyHistory(
    var id: Int = 0,
    var serialNumber: String = "",
    var applicantId: String = "",
    var applicantName: String = "",
    var applyState: String = "",
    var invoicePictureUrl: String = "",
    var reviewComments: String? = "",
    var picture: String = "",
    var alias: String = "",
    var auditTime: String? = "",
    var createTime: String = "",
)
