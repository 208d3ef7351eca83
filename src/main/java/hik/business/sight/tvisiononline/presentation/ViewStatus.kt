package hik.business.sight.tvisiononline.presentation

/**
 * 与View相关的状态
 */
enum class ViewStatus {
    /**
     * Each value drives isEnabled, isSelected and visibility through the View extensions.
     */
    Active, // 激活状态
    InActive, // 可以交互的状态
    NotEnabled // 不可交互状态
}
