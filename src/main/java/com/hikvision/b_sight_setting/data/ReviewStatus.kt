/*
 * Three review outcomes: rejected, passed, and review process started.
 */
package com.hikvision.b_sight_setting.data

enum class ReviewStatus {
    /**
     * 认证被拒绝
     */
    REJECTED,

    /**
     * 认证通过
     */
    PASSED,

    /**
     * 已启动认证流程
     */
    REVIEWED
}
