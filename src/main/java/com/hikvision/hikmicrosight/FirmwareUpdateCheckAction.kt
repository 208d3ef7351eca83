/*
 * Callback given the list of locally saved devices that starts firmware downloads for the ones
 * lacking local firmware. It acts only when Wi-Fi auto-download is on and isBindNetSim is false.
 * Each device with a non-empty serverUrl and no local firmware gets its update info set on the
 * shared firmware view model, and then its download is started.
 */
package com.hikvision.hikmicrosight

import com.hikvision.b_sight_setting.utils.toLocalDeviceUpdateInfo
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.utils.NetworkManager

internal class FirmwareUpdateCheckAction(private val activity: MainActivity) : (List<ObservationDevice>) -> Unit {
    override fun invoke(localDevices: List<ObservationDevice>) {
        checkFirmwareUpdates(localDevices)
    }
    
    private fun checkFirmwareUpdates(localDevices: List<ObservationDevice>) {
        if (SettingConfig.getLazyInstance().isWifiAutoDownload && !NetworkManager.INSTANCE.isBindNetSim()) {
            localDevices.forEach { device ->
                device.serverUrl?.takeIf { it.isNotEmpty() }?.let {
                    if (!getFirmwareUpdateViewModel(activity).hasLocalFirmware(device)) {
                        val localUpdateInfo = toLocalDeviceUpdateInfo(device)
                        getFirmwareUpdateViewModel(activity).apply {
                            // Update info goes onto one shared view model just before
                            // startDownload, so within this loop each device's info replaces the
                            // previous device's.
                            setLocalUpdateInfo(localUpdateInfo)
                            startDownload(getConnectionObserver(activity))
                        }
                    }
                }
            }
        }
    }
}
