/*
 * A Jackson model of a distance range kept as strings, with defaults "0.0" and "65500"; unknown
 * elements are ignored.
 */
package hik.common.sight.businesscommon.login.deviceability

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class DistanceInfo(
    val min: String? = "0.0",
    val max: String? = "65500"
)
