package hik.common.sight.businesscommon.networkmodule.appeal.data

import androidx.annotation.Keep

/**
 * An appeal with the server's code and message; code 0 means the request succeeded.
 */
@Keep
data class AppealDetail(
    var code: Int = 0,
    var message: String = "",
    var appealState: String? = null,
    var appealReason: String? = null,
    var serialNumber: String? = null,
    var alias: String? = null,
    var devicePicture: String? = null,
    var lastModifyTime: String? = null,
    var reviewComments: String? = null,
    var oldWarrantyEndTime: String? = null,
    var newWarrantyEndTime: String? = null,
    var warrantyEndTime: String? = null,
    var appealImages: List<AppealImage>? = null
)

/**
 * An image sent with an appeal: the invoice first, then the serial-number photo.
 */
@Keep
data class AppealImage(
    var appealId: Long = 0,
    var imageS3Url: String = ""
)
