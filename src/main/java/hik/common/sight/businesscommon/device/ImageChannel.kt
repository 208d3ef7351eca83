/*
 * Maps an ImageChannel XML element to its nested ManualRangingCursor element, which Jackson binds
 * through that class's own mapping.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * Other child elements are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "ImageChannel")
@Keep
data class ImageChannel(
    @JacksonXmlProperty(localName = "ManualRangingCursor") val manualRangingCursor: ManualRangingCursor
)
