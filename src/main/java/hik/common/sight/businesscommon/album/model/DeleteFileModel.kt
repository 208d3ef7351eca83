/*
 * JSON body wrapping a list of FileUrl entries under the key fileUrlList.
 */
package hik.common.sight.businesscommon.album.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class DeleteFileModel(
    @JsonProperty("fileUrlList")
    val fileUrlList: List<FileUrl>
)
