/*
 * Maps a ManualRangingCursor XML element to its mode string, whether it is read alone or nested
 * inside ImageChannel.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * Unknown child elements are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "ManualRangingCursor")
@Keep
data class ManualRangingCursor(
    @JacksonXmlProperty(localName = "mode") val mode: String,
)
