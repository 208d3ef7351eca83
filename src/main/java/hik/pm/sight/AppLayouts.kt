/*
 * Gives each album layout id a constant. Most use the layout's own name, and some add a second
 * name that says what the layout shows. An alias and its original hold the same id, so a caller
 * may use either and inflates the same layout. Repointing a layout means updating every constant
 * that names it.
 */
package hik.pm.sight

/** The album screens' layouts, as R names them; a few callers name a layout by what it shows. */
object AppLayouts {
    const val fragment_image_manager = R.layout.fragment_image_manager
    const val rv_item_album = R.layout.rv_item_album
    const val rv_item_album_date = R.layout.rv_item_album_date
    const val album_type_select_dialog = R.layout.album_type_select_dialog
    /**
     * Alias: the same id as album_type_select_dialog, so both names inflate one layout.
     */
    const val dialog_album_type_select = R.layout.album_type_select_dialog
    const val album_type_select_bottom_dialog = R.layout.album_type_select_bottom_dialog
    const val album_type_select_bottom_dialog_agm = R.layout.album_type_select_bottom_dialog_agm
    /**
     * Alias of album_type_select_bottom_dialog_agm; pointing it elsewhere would change only the
     * callers that use this name.
     */
    const val dialog_mode_switch = R.layout.album_type_select_bottom_dialog_agm
    const val cloud_device_search_dialog = R.layout.cloud_device_search_dialog
    /**
     * Alias of cloud_device_search_dialog, the layout whose views CloudDeviceSearchDialogBinding
     * maps.
     */
    const val dialog_device_search = R.layout.cloud_device_search_dialog
    const val cloud_page_item_picture = R.layout.cloud_page_item_picture
    const val pager_item_picture = R.layout.pager_item_picture
    const val rv_item_cloud_video = R.layout.rv_item_cloud_video
    const val rv_item_picture = R.layout.rv_item_picture
    const val rv_item_video = R.layout.rv_item_video
    const val rv_item_remote_album_date = R.layout.rv_item_remote_album_date
    const val fragment_remote_album = R.layout.fragment_remote_album
    const val remote_type_select_bottom_dialog = R.layout.remote_type_select_bottom_dialog
    const val album_download_dialog = R.layout.album_download_dialog
    /**
     * Alias of album_download_dialog, the layout whose views AlbumDownloadDialogBinding maps.
     */
    const val downloadProgressDialog = R.layout.album_download_dialog
    const val item_singleline_check_box = R.layout.item_singleline_check_box
    const val fragment_cloud_album = R.layout.fragment_cloud_album
    const val rv_item_cloud_picture = R.layout.rv_item_cloud_picture
    const val rv_item_cloud_album_date = R.layout.rv_item_cloud_album_date
    /**
     * The three CLOUD_ names alias the cloud picture, cloud video and cloud album date item
     * layouts listed above.
     */
    const val CLOUD_PICTURE_ITEM = R.layout.rv_item_cloud_picture
    const val CLOUD_VIDEO_ITEM = R.layout.rv_item_cloud_video
    const val CLOUD_FOLDER_ITEM = R.layout.rv_item_cloud_album_date
    const val cloud_sift_dialog = R.layout.cloud_sift_dialog
    const val cloud_add_tag_fragment = R.layout.cloud_add_tag_fragment
    const val cloud_tag_manager_fragment = R.layout.cloud_tag_manager_fragment
    const val cloud_detail_fragment = R.layout.cloud_detail_fragment
    const val cloud_add_tag_dialog = R.layout.cloud_add_tag_dialog
    /**
     * Alias of cloud_add_tag_dialog.
     */
    const val editTextDialog = R.layout.cloud_add_tag_dialog
    const val cloud_download_tip_dialog = R.layout.cloud_download_tip_dialog
    /**
     * Alias of cloud_download_tip_dialog.
     */
    const val skipDownloadTipsDialog = R.layout.cloud_download_tip_dialog
    const val album_horizontal_fragment = R.layout.album_horizontal_fragment
    const val album_info_dialog = R.layout.album_info_dialog
    const val pager_item_video = R.layout.pager_item_video
    const val sub_preview_item = R.layout.sub_preview_item
    /**
     * Alias of sub_preview_item; SINGLE_IMAGE_ITEM below does the same for
     * remote_sub_preview_item.
     */
    const val IMAGE_PREVIEW_ITEM = R.layout.sub_preview_item
    const val remote_horizontal_fragment = R.layout.remote_horizontal_fragment
    const val remote_page_item_picture = R.layout.remote_page_item_picture
    const val remote_page_item_video = R.layout.remote_page_item_video
    const val cloud_horizontal_fragment = R.layout.cloud_horizontal_fragment
    const val cloud_page_item_video = R.layout.cloud_page_item_video
    /**
     * pictureLayout and videoLayout alias the cloud pager's picture and video page layouts.
     */
    const val pictureLayout = R.layout.cloud_page_item_picture
    const val videoLayout = R.layout.cloud_page_item_video
    const val remote_sub_preview_item = R.layout.remote_sub_preview_item
    const val SINGLE_IMAGE_ITEM = R.layout.remote_sub_preview_item
}
