package hik.common.sight.businesscommon.networkmodule.appeal.data

import androidx.annotation.Keep
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import java.io.File

/** One warranty appeal in the list from /sight/api/v1/appeals. */
@Keep
data class Appeal(
    var id: Long = 0,
    var serialNumber: String? = null,
    var alias: String? = null,
    var devicePicture: String? = null,
    var createTime: String = "",
    var appealReason: String? = null,
    var appealState: String? = null
)

@Keep
data class AppealImage(var imageS3Url: String? = null)

/** One appeal with its review: the old and new warranty end, the pictures sent with it. */
@Keep
data class AppealDetail(
    var id: Long = 0,
    var serialNumber: String? = null,
    var alias: String? = null,
    var devicePicture: String? = null,
    var appealReason: String? = null,
    var appealState: String? = null,
    var reviewComments: String? = null,
    var lastModifyTime: String? = null,
    var warrantyEndTime: String? = null,
    var oldWarrantyEndTime: String? = null,
    var newWarrantyEndTime: String? = null,
    var appealImages: List<AppealImage>? = null
)

/** What the appeal form sends: the serial number, the reason, the invoice and the serial-number photo. */
data class PostAppeal(
    val serialNum: String,
    val appealReason: String,
    val invoiceFile: File,
    val serialNumFile: File
)

/** The answer for one device sent to the warranty cloud. */
@Keep
data class UploadResult(
    var code: Int = 0,
    var message: String? = null,
    var device: RemoteWarrantyDevice? = null,
    var isUpCloudSuccess: Boolean = false
)

/** The account H5 pages: sign-up, password reset, user home and the JWT login address. */
@Keep
data class AppPageBean(
    var signUpUrl: String? = null,
    var resetPasswordUrl: String? = null,
    var userHomeUrl: String? = null,
    var jwtLoginUrl: String = ""
)
