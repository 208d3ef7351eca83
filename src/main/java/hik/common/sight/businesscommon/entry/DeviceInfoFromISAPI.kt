/*
 * Maps a DeviceInfo XML document onto a data class through Jackson's XML module, binding each
 * property to a child element by local name and ignoring unknown elements.
 */
package hik.common.sight.businesscommon.entry

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * The fpgaVersion property is filled from the cameraModuleVersion element rather than one of its
 * own name, and isSupportExportDeviceIcon is the only property with a default, false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "DeviceInfo")
@Keep
data class DeviceInfoFromISAPI (
    @JacksonXmlProperty(localName = "deviceName")
    var deviceName: String,
    @JacksonXmlProperty(localName = "deviceID")
    var deviceID: String,
    @JacksonXmlProperty(localName = "model")
    var model: String,
    @JacksonXmlProperty(localName = "serialNumber")
    var serialNumber: String,
    @JacksonXmlProperty(localName = "macAddress")
    var macAddress: String,
    @JacksonXmlProperty(localName = "firmwareVersion")
    var firmwareVersion: String,
    @JacksonXmlProperty(localName = "deviceType")
    var deviceType: String,
    @JacksonXmlProperty(localName = "cameraModuleVersion")
    var fpgaVersion: String,
    @JacksonXmlProperty(localName = "isSupportExportDeviceIcon")
    var isSupportExportDeviceIcon: Boolean = false
)
