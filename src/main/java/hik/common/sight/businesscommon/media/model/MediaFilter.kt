/*
 * Selects which media to show: everything, pictures only or videos only.
 */
package hik.common.sight.businesscommon.media.model

enum class MediaFilter {
    All,
    Picture,
    Video,
}
