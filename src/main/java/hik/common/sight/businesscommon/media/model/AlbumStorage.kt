/*
 * Names the two places an album can be kept: local or cloud.
 */
package hik.common.sight.businesscommon.media.model

enum class AlbumStorage {
    Local,
    Cloud,
}
