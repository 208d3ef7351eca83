/*
 * Mutable upgrade state: finished flag, progress, status, step and the upgradeHandler integer.
 * @Keep preserves it through code shrinking.
 */
package com.hikvision.b_sight_setting.data

import androidx.annotation.Keep

@Keep
class UpdateModel(
    var isFinished: Boolean,
    var updateProgress: Int,
    var updateStatus: UpdateStatus,
    var upgradeStepStatus: UpgradeStepStatus,
    var upgradeHandler: Int
)
