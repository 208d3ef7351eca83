package hik.common.sight.businesscommon.networkmodule.appeal.data

import androidx.annotation.Keep
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice

/**
 * The outcome of registering one device on the cloud; code and message explain a failure.
 */
@Keep
data class UploadResult(
    var device: RemoteWarrantyDevice? = null,
    var isUpCloudSuccess: Boolean = false,
    var code: Int = 0,
    var message: String = ""
)
