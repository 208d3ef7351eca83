/*
 * Kinds of album entry; AlbumItem defaults to PICTURE.
 */
package hik.common.sight.businesscommon.album.model

enum class AlbumType {
    PICTURE,
    VIDEO,
    FOLDER
}
