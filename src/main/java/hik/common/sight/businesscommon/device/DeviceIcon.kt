/*
 * Pairs an icon file path with a string giving its path type.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep

@Keep
data class DeviceIcon(
    val filePathType: String,
    val filePath: String
)
