package com.hikvision.b_sight_setting.data

/**
 * Four activation states of a product: not yet activated, not needing activation, application
 * under review and activated.
 */
enum class ActivationStatus {
    /**
     * 当前产品尚未激活
     */
    UNACTIVATED,

    /**
     * 当前产品不需要激活
     */
    NOT_SUPPORTED_ACTIVATION,

    /**
     * 已启动激活申请流程
     */
    UNDER_REVIEW,

    /**
     * 激活通过
     */
    ACTIVATED
}
