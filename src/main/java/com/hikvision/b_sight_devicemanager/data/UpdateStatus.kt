/*
 * Upgrade states with integer codes whose ordinals differ from their codes. For example, UPGRADING
 * has ordinal 0 and value 2.
 */
package com.hikvision.b_sight_devicemanager.data

import androidx.annotation.Keep

@Keep
enum class UpdateStatus(val value: Int){
    NETSDK_UPGRADING(2),// 正在升级
    NETSDK_UPGRADE_SUCCESS(1),// 升级成功
    NETSDK_UPGRADE_FAIL(3); // 升级失败

}
