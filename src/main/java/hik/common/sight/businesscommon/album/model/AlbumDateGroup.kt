/*
 * Holds album items sharing one date string, plus mutable edit-mode and selection flags.
 */
package hik.common.sight.businesscommon.album.model

data class AlbumDateGroup(
    var date: String,
    var albums: List<AlbumItem>,
    var isEditMode: Boolean = false,
    var isSelected: Boolean = false
)
