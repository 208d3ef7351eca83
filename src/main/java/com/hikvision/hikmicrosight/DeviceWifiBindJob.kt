/*
 * Prepares a found device for use: it updates its SADP status with the stored local record, which
 * may be null, binds the app's network to the device Wi-Fi, then tries automatic login through a
 * new DeviceViewModel.
 */
package com.hikvision.hikmicrosight

import hik.common.sight.businesscommon.viewmodel2.DeviceViewModel
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.utils.NetworkManager

internal class DeviceWifiBindJob(
    private val activity: MainActivity,
    private val sadpDevice: SADPDevice
) {
    operator fun invoke(observationDevice: ObservationDevice?) {
        updateSadpStatusStatic(activity, sadpDevice, observationDevice)
        NetworkManager.INSTANCE.bindToDeviceWifi()
        tryAutoLoginStatic(activity, DeviceViewModel(sadpDevice))
    }
}
