/*
 * Collects the stored record for a serial and reruns the Wi-Fi bind and login step for the SADP
 * device on each emission.
 */
package com.hikvision.hikmicrosight

import hik.common.sight.businesscommon.login.SADPDevice
import kotlinx.coroutines.flow.collectLatest

internal class LocalDeviceObserveJob(
    private val activity: MainActivity,
    private val serial: String,
    private val sadpDevice: SADPDevice
) {
    suspend operator fun invoke() {
        val observationDeviceFlow = getLocalObservationViewModel(activity).queryDeviceFlow(serial)
        
        // Suspends for as long as the flow emits; DeviceWifiBindJob has no suspension points, so
        // each call finishes before collectLatest can cancel it.
        observationDeviceFlow.collectLatest {
            DeviceWifiBindJob(activity, sadpDevice).invoke(it)
        }
    }
}
