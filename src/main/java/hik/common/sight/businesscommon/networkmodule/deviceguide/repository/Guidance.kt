package hik.common.sight.businesscommon.networkmodule.deviceguide.repository

import androidx.annotation.Keep

/**
 * One node of the device-guidance tree from /sight/api/v1/device-guidances: a series holds
 * device types, a device type holds its platform entries (display names "android", "ios"…).
 */
@Keep
data class Guidance(
    var id: Long = -1,
    var typeCode: String = "",
    var children: List<GuidanceChildren> = emptyList()
)

@Keep
data class GuidanceChildren(
    var id: Long = -1,
    var typeCode: String = "",
    var display: String = "",
    var lowestAppVersion: String = "",
    var imageS3Url: String = "",
    var children: List<GuidanceChildren> = emptyList()
)

/** The steps of one guide in one language: pictures and texts, shown page by page. */
@Keep
data class DetailGuidance(
    var id: Long = -1,
    var language: String = "",
    var imageList: List<GuidanceImage> = emptyList(),
    var guidanceText: List<GuidanceText> = emptyList()
)

@Keep
data class GuidanceImage(var imageUrl: String = "")

@Keep
data class GuidanceText(var guidanceText: String = "")
