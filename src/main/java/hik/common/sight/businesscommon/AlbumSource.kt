/*
 * Where album media come from: local, cloud or remote storage.
 */
package hik.common.sight.businesscommon

/**
 * 相册来源
 */
enum class AlbumSource {
    ALBUM_LOCAL,
    ALBUM_CLOUD,
    ALBUM_REMOTE;
}
