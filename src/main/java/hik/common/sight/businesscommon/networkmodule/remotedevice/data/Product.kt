/*
 * Pairs a file with an UpCloudRequest; by default these are an empty-path File and a default
 * UpCloudRequest.
 */
package hik.common.sight.businesscommon.networkmodule.remotedevice.data

import androidx.annotation.Keep
import java.io.File

@Keep
data class Product(var file: File = File(""), var upCloudRequest: UpCloudRequest = UpCloudRequest())
