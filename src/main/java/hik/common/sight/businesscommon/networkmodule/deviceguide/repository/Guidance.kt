package hik.common.sight.businesscommon.networkmodule.deviceguide.repository

import androidx.annotation.Keep

/**
 * One series of device guides; each child is a device type, whose own children are the models.
 */
@Keep
data class Guidance(
    var children: List<GuidanceChildren> = emptyList()
)

/**
 * A device type or model in the guide tree. display names the platforms it is shown on
 * ("android", "ios").
 */
@Keep
data class GuidanceChildren(
    var id: Long = -1,
    var typeCode: String? = null,
    var display: String = "",
    var lowestAppVersion: String = "",
    var imageS3Url: String = "",
    var children: List<GuidanceChildren> = emptyList()
)
