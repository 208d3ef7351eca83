/*
 * Three scale levels, each choosing a clamping table in scaleLevelIndex.
 */
package hik.business.sight.tvisiononline.data.online

enum class ScaleLevel {
    LV3, LV4, LV5
}
