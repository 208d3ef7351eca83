/*
 * Maps the OsdDatetime XML element to mutable on-screen date and time display settings that can be
 * edited in place.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "OsdDatetime")
@Keep
data class DateTimeOverlay(
    @JacksonXmlProperty(localName = "enabled") var enabled: Boolean,
    @JacksonXmlProperty(localName = "positionX") var positionX: Int,
    @JacksonXmlProperty(localName = "positionY") var positionY: Int,
    @JacksonXmlProperty(localName = "dateStyle") var dateStyle: String,
    @JacksonXmlProperty(localName = "timeStyle") var timeStyle: String,
    @JacksonXmlProperty(localName = "displayWeek") var displayWeek: Boolean,
    @JacksonXmlProperty(localName = "displayDate") var displayDate: Boolean
)
