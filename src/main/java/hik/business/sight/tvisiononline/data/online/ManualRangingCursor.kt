/*
 * Maps an XML ManualRangingCursor element to its mode child as raw text and ignores other
 * elements. It appears nested inside ImageChannel.
 */
package hik.business.sight.tvisiononline.data.online

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "ManualRangingCursor")
data class ManualRangingCursor(
    @JacksonXmlProperty(localName = "mode")
    val mode: String
)
