/*
 * On invoke, writes the selectMode given at construction into
 * SettingConfig.instance.appUpdateLater, so an instance always writes the same value.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import hik.common.sight.businesscommon.SettingConfig

/** 将所选值写入设置的 lambda。 */
private class SelectedModeLambda(private val selectMode: Int) : () -> Unit {
    override fun invoke() {
        SettingConfig.instance.appUpdateLater = selectMode
    }
}
