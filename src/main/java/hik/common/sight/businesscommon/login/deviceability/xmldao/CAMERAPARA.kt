package hik.common.sight.businesscommon.login.deviceability.xmldao

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

/**
 * The channel ability reply of NET_DVR_GetDeviceAbility type 9: CAMERAPARA/ChannelList/ChannelEntry.
 * Absent elements stay null; unknown ones are ignored.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
class CAMERAPARA {
    @JacksonXmlProperty(localName = "ChannelList")
    var channelList: ChannelList = ChannelList()
}

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
class ChannelList {
    @JacksonXmlProperty(localName = "ChannelEntry")
    var channelEntry: ChannelEntry = ChannelEntry()
}

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
class ChannelEntry {
    @JacksonXmlProperty(localName = "BrightnessLevel")
    var brightnessLevel: Int? = null

    @JacksonXmlProperty(localName = "ContrastLevel")
    var contrastLevel: Int? = null

    @JacksonXmlProperty(localName = "DigitalZoom")
    var digitalZoom: XmlRange? = null

    @JacksonXmlProperty(localName = "PaletteMode")
    var paletteMode: XmlRange? = null

    @JacksonXmlProperty(localName = "FuseMode")
    var fuseMode: String? = null

    @JacksonXmlProperty(localName = "GearRange")
    var gearRange: String? = null

    @JacksonXmlProperty(localName = "isSupportGPSControl")
    var isSupportGPSControl: String? = null

    @JacksonXmlProperty(localName = "FFCParam")
    var ffcParam: String? = null

    @JacksonXmlProperty(localName = "LaserConfig")
    var laserConfig: String? = null
}

/**
 * A comma-separated list of supported values, either as the element's text ("1,2,4") or in a
 * Range child element.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
class XmlRange() {
    @JacksonXmlProperty(localName = "Range")
    var range: String = ""

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    constructor(text: String) : this() {
        range = text
    }
}
