/*
 * Jackson XML binding for a single FirmwareCode element.
 */
package hik.common.sight.businesscommon.ktx

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "FirmwareCode")
@Keep
data class FirmwareCode(
    @JacksonXmlProperty(localName = "index")
    val index: Int,

    @JacksonXmlProperty(localName = "code")
    val code: String,

    @JacksonXmlProperty(localName = "version")
    val version: String,

    @JacksonXmlProperty(localName = "channel")
    val channel: Int? = null,

    @JacksonXmlProperty(localName = "devTypeName")
    var devTypeName: String? = null
)
