/*
 * Holds a media file's name, path, URIs, MIME type and pixel size; private fields are hidden
 * outside the class but still count in equals.
 */
package com.dalsabex.viewer.album.model

data class ImageItem(
    private val id: Long = 0,
    // 名称
    var name: String = "",
    // 文件绝对路径
    var path: String = "",

    var uri: String = "",

    // MIME类型
    var mimeType: String = "",

    var thumbnailUri: String = "",

    private val size: Long = 0,

    var width: Int = 0,

    var height: Int = 0,

    // 方向
    private val orientation: Int = 0,
    // 播放时长
    private val duration: Long = 0,

    private val selected: Boolean = false
)
