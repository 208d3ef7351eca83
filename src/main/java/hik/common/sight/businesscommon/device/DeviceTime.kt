/*
 * Maps the Time XML element to the clock mode, local time and time zone, all kept as raw strings.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * The time strings are not parsed here, and unknown elements are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "Time")
@Keep
data class DeviceTime(
    @JacksonXmlProperty(localName = "timeMode") var timeMode: String,
    @JacksonXmlProperty(localName = "localTime") var localTime: String,
    @JacksonXmlProperty(localName = "timeZone") var timeZone: String
)
