/*
 * A Jackson model of a device status reply. Each field binds to the element of the same name, and
 * unknown elements are ignored. When an element is absent, statusCode and errorCode default to 0
 * and the string fields default to null.
 */
package hik.common.sight.businesscommon.login.deviceability

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class ResponseStatus(
    @JacksonXmlProperty(localName = "requestURL")
    val requestURL: String? = null,
    @JacksonXmlProperty(localName = "statusCode")
    val statusCode: Int = 0,
    @JacksonXmlProperty(localName = "statusString")
    val statusString: String? = null,
    @JacksonXmlProperty(localName = "subStatusCode")
    val subStatusCode: String? = null,
    @JacksonXmlProperty(localName = "errorCode")
    val errorCode: Int = 0,
    @JsonProperty("errorMsg")
    val errorMsg: String? = null
)
