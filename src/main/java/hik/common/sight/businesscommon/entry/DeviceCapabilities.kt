/*
 * Binds a DeviceInfo XML document to a data class through Jackson's XML module.
 */
package hik.common.sight.businesscommon.entry

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "DeviceInfo")
@Keep
data class DeviceCapabilities(
        @JacksonXmlProperty(localName = "deviceName")
        var deviceName: String,
        @JacksonXmlProperty(localName = "deviceID")
        var deviceID: String,
        @JacksonXmlProperty(localName = "isSupportExportDeviceIcon")
        var isSupportExportDeviceIcon: Boolean = false,
)
