/*
 * A Jackson model holding an optional distance range; it ignores unknown XML elements.
 */
package hik.common.sight.businesscommon.login.deviceability

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class DistanceCapabilities(val distance: DistanceInfo? = null)
