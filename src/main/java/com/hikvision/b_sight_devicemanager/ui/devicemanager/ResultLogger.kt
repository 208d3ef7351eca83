/*
 * Logs a String result. Only Success is written, as info with its data; Failure and Loading
 * produce no log output.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import app.log.Logger
import hik.common.sight.businesscommon.retrofit.Result

/**
 * 用于记录结果
 */
object ResultLogger : (Result<String>) -> Unit {
    override fun invoke(it: Result<String>) {
        when (it) {
            is Result.Success -> Logger.info("DeviceManagerFragment", "initObserver: ${it.data}")
            is Result.Failure -> {
                val message = "initObserver: ${it.code}"
            }
            is Result.Loading -> {
            }
        }
    }
}
