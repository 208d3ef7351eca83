package hik.common.sight.businesscommon.networkmodule.deviceguide.repository

import androidx.annotation.Keep

/**
 * The connect guide of one device model in one language: pictures and step texts in page order.
 */
@Keep
data class DetailGuidance(
    var id: Long = -1,
    var language: String = "",
    var imageList: List<GuidanceImage> = emptyList(),
    var guidanceText: List<GuidanceText> = emptyList()
)

@Keep
data class GuidanceImage(var imageUrl: String = "")

/**
 * One or more steps joined by "****".
 */
@Keep
data class GuidanceText(var guidanceText: String = "")
