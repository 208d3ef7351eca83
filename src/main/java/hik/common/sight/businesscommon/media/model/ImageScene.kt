/*
 * Tells whether an image is shown for preview or for management.
 */
package hik.common.sight.businesscommon.media.model

enum class ImageScene {
    ImagePreview,
    ImageManage
}
