/*
 * A mutable snapshot of an upgrade: finished flag, progress, status, step and handle, all
 * reassignable in place.
 */
package com.hikvision.b_sight_devicemanager.data

import androidx.annotation.Keep

@Keep
class UpdateModel (
    var isFinished : Boolean,	//	更新是否完成（success fail中）
    var updateProgress : Int,	//	更新进度
    var updateStatus  : UpdateStatus	,//	更新状态
    var upgradeStepStatus : UpgradeStepStatus ,//	阶段
    var upgradeHandler : Int	,// 升级handle
)
