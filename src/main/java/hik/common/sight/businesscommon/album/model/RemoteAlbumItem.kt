/*
 * Describes one album entry for the remote album list. Equality and hashing use the name, type,
 * selection flags and thumbnail bytes; dateStr, lastModified and isLode are not used.
 * compareLastModified orders entries by file time.
 */
package hik.common.sight.businesscommon.album.model

data class RemoteAlbumItem(
    val name: String,
    val dateStr: String,
    val lastModified: Long, //文件最后修改时间
    val type: AlbumType = AlbumType.PICTURE,
    val isSelected: Boolean = false,
    val isEditMode: Boolean = false,
    var jpegBuffer: ByteArray? = null,
    var isLode: Boolean = false,
) {

    /**
     * Returns -1, 0 or 1 from the two times. For example, 1000 against 2000 gives -1. Comparing
     * the values, rather than subtracting them, keeps the Int result safe from Long overflow.
     */
    fun compareLastModified(other: RemoteAlbumItem): Int {
        return when {
            lastModified < other.lastModified -> -1
            lastModified > other.lastModified -> 1
            else -> 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RemoteAlbumItem

        if (name != other.name) return false
        if (type != other.type) return false
        if (isSelected != other.isSelected) return false
        if (isEditMode != other.isEditMode) return false
        // 两个缩略图数据都不为空时才比较内容
        if (jpegBuffer != null) {
            if (other.jpegBuffer == null) return false
            if (!jpegBuffer.contentEquals(other.jpegBuffer)) return false
        } else return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal items always have equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isEditMode.hashCode()
        result = 31 * result + (jpegBuffer?.contentHashCode() ?: 0)
        return result
    }

}
