/*
 * Names image settings. queryImageSetting pairs one of them with an OnlineSettingEntity.
 */
package hik.business.sight.tvisiononline.data.online

enum class ImageParam {
    Brightness,
    Contrast,
    Scale,
    Pseudo,
    FuseMode,
    PseudoFuseMode
}
