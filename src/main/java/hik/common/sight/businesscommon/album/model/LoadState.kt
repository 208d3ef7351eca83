/*
 * Pairs a SaveStatus with an optional error code, null by default.
 */
package hik.common.sight.businesscommon.album.model

data class LoadState(
    var states: SaveStatus,
    var errorCode: Int? = null
)
