/*
 * Jackson XML root FirmwareCodeList that wraps a FirmwareCode child element and ignores any other
 * elements.
 */
package hik.common.sight.businesscommon.ktx

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * The field holds a single FirmwareCode, not a list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "FirmwareCodeList")
@Keep
data class FirmwareCodeList(
    @JacksonXmlProperty(localName = "FirmwareCode")
    val firmwareCode: FirmwareCode
)
