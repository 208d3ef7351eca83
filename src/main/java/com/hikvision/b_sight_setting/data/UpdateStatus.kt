/*
 * Upgrade states carrying integer codes. Declaration order differs from code order, so compare
 * value, not ordinal.
 */
package com.hikvision.b_sight_setting.data

import androidx.annotation.Keep

@Keep
enum class UpdateStatus(val value: Int) {
    NETSDK_UPGRADING(2),
    NETSDK_UPGRADE_SUCCESS(1),
    NETSDK_UPGRADE_FAIL(3)
}
