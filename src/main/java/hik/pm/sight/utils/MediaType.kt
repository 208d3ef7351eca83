package hik.pm.sight.utils

/**
 * 待分享媒体类型
 */
enum class MediaType(value: String) {
    /**
     * 仅图片
     */
    Picture("image"),
    /**
     * 仅视频
     */
    Video("video"),
    /**
     * 图片和视频混合
     */
    PictureAndVideo("mixed")
}
