/*
 * Maps an XML SteplessSupport element through Jackson to a single isSupportGetSteplessDigitalZoom
 * flag, ignoring unknown elements; @Keep stops code shrinking from removing it.
 */
package hik.common.sight.businesscommon.device

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@Keep
@JacksonXmlRootElement(localName = "SteplessSupport")
@JsonIgnoreProperties(ignoreUnknown = true)
data class SteplessSupport (


    @param:JacksonXmlProperty(localName = "isSupportGetSteplessDigitalZoom")
    var isSupportGetSteplessDigitalZoom: Boolean
)
