/*
 * Names the cloud album user actions, such as entering, filtering, downloading, deleting and
 * ordering, as enum constants.
 */
package hik.common.sight.businesscommon.media.model

enum class CloudAlbumAction {
    CloudAlbum_Home,
    CloudAlbum_CustomTag,
    CloudAlbum_Push,
    CloudAlbum_Enter,
    CloudAlbum_TimeFilter,
    CloudAlbum_TagFilterNum,
    CloudAlbum_DownloadWay,
    CloudAlbum_DeleteWay,
    CloudAlbum_OrderClick, //云相册订购点击
    CloudAlbum_DeleteTagClick, //删除标签点击
    ;
}
