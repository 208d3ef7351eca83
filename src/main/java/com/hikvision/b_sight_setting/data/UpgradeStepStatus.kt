/*
 * Three upgrade steps whose integer value equals their ordinal, 0 through 2.
 */
package com.hikvision.b_sight_setting.data

import androidx.annotation.Keep

@Keep
enum class UpgradeStepStatus(val value: Int) {
    UPDATE_STEAP_0(0),
    UPDATE_STEAP_1(1),
    UPDATE_STEAP_2(2)
}
