/*
 * Three ranging levels, declared in the order LV3, LV5, LV10, so their ordinals follow that order.
 */
package hik.business.sight.tvisiononline.data.online

enum class RangingLevel {
    LV3,
    LV5,
    LV10
}
