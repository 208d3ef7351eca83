/*
 * A suspending job that waits five seconds, then saves the phone's current SSID against the found
 * device's serial number in the local observation store.
 */
package com.hikvision.hikmicrosight

import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.utils.getSerialNum
import kotlinx.coroutines.delay

internal class DelayedDeviceSaveJob(
    private val deviceInfo: Pair<SADPDevice, Int>,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        // The save comes after this delay, so a job cancelled during the wait never writes;
        // DeviceTypeSetupJob cancels the previous job before storing a new one.
        delay(5000)
        ObservationDevice().apply {
            serialNum = getSerialNum(deviceInfo.first.serialNo)
            ssid = getSsid(activity)
        }.also {
            getLocalObservationViewModel(activity).updateDeviceSsid(it)
        }
    }
}
