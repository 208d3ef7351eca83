/*
 * Maps an AudioCap XML document onto its audioInputNums count.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * Unknown elements are ignored, so extra capability fields in the XML do not stop parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "AudioCap")
@Keep
data class AudioCap(
    @JacksonXmlProperty(localName = "audioInputNums") val audioInputNums: Int,
)
