/*
 * Marks a media item as either a picture or a video.
 */
package hik.common.sight.businesscommon.media.model

//媒体类型
enum class MediaKind {
    Picture,
    Video
}
