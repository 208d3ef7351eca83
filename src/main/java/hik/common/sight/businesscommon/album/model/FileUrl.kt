/*
 * One JSON entry holding a single URL string under the key fileUrl.
 */
package hik.common.sight.businesscommon.album.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class FileUrl(
    @JsonProperty("fileUrl")
    val fileUrl: String
)
