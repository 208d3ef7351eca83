/*
 * Mutable entry for one album picture, video or folder, with its paths, lock and check flags, and
 * a timestamp comparison for ordering.
 */
package hik.common.sight.businesscommon.album.model

class AlbumItem(
    var name: String,
    var timeStamp: Long,
    var path: String?,
    var dirName: String,
    var thumbnailsPath: String,
    var albumType: AlbumType = AlbumType.PICTURE,
    var subtitle: String? = null,
    var count: Int = 0,
    var isChecked: Boolean = false,
    var isLocked: Boolean = false,
    var deviceSerial: String? = null,
    var sourceType: Int = 0,
) {
    /**
     * Returns -1, 0 or 1 by timeStamp, so as a comparator earlier items come first; e.g. 100
     * against 200 gives -1.
     */
    fun compareByTimeStamp(other: AlbumItem) = when {
        timeStamp < other.timeStamp -> -1
        timeStamp > other.timeStamp -> 1
        else -> 0
    }
}
